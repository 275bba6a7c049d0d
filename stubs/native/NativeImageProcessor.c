/* Stand-in for the photofilters native library NativeImageProcessor (not served): nothing in
 * it is called; it exists so that System.loadLibrary("NativeImageProcessor") succeeds. */
int native_image_processor_stub(void) { return 0; }
