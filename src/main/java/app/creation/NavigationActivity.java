/*
 * Base activity that opens the app's other screens with intent extras, picking a launch in
 * onCreate by looking up the action field's ordinal in the ActionMap table. Subclasses such as
 * Activity_VideoCreating and Activity_MyCreation are detected with instanceof, so their own fields
 * can be read or set and the launch style chosen. onStop clears anything queued on the handler
 * field.
 */
package app.creation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_SaveVideo;
import com.melsazo.musicbit.Activity.Activity_SelectImage;
import com.melsazo.musicbit.Activity.Activity_VideoCreating;
import com.melsazo.musicbit.Activity.Activity_VideoPlayer;

import java.util.ArrayList;

import app.video.maker.theme.ThemeHelper;

public class NavigationActivity extends androidx.appcompat.app.AppCompatActivity {
  public enum Action {
    CREATE_VIDEO,
    VIDEO_PLAYER,
    SAVED_VIDEO,
    MUSIC_LIST,
    NONE,
    SELECT_IMAGE,
    SELECT_SINGLE_IMAGE
  }

  // Maps each action to its case in onCreate; only CREATE_VIDEO is mapped.
  public static class ActionMap {
    /**
     * Indexed by Action ordinal. Entries that are never set stay 0, which matches no case in
     * onCreate's switch.
     */
    public static final int[] actionOrdinals = new int[Action.values().length];

    static {
      actionOrdinals[Action.CREATE_VIDEO.ordinal()] = 1;
    }
  }

  public Handler handler = new Handler();
  public ArrayList<String> selectedImages = new ArrayList<String>();
  public boolean selectingOne = false;
  /**
   * Read once in onCreate. With the default NONE, the table yields 0 and nothing is launched.
   */
  public Action action = Action.NONE;

  /**
   * Empty hook that runs 500 ms after openVideoCreating starts the next screen. Subclasses can
   * override it.
   */
  public void onDelayFinished() {
  }

  /**
   * Opens the video creating screen with the selected images.
   */
  public void openVideoCreating() {
    Intent intent = new Intent(NavigationActivity.this, Activity_VideoCreating.class);
    // The list is wrapped with Parceler so it travels as a Parcelable under the imageArray key.
    intent.putExtra("imageArray", org.parceler.Parcels.wrap(selectedImages));
    NavigationActivity.this.startActivity(intent);

    // A new Handler is used here, not the handler field, so onStop's cleanup does not cancel this
    // callback.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        onDelayFinished();
      }
    }, 500);
  }

  /**
   * Opens the saved video screen.
   */
  public void openSavedVideo() {
    // Clears the creating screen's isSaving flag before leaving it.
    if (this instanceof Activity_VideoCreating) {
      ((Activity_VideoCreating) this).isSaving = false;
    }

    Intent intent = new Intent(this, Activity_SaveVideo.class);
    intent.putExtra("saved_file_path", (String) null);
    startActivity(intent);
  }

  /**
   * Opens the image selection screen, for a single image when selectingOne is set.
   */
  public void openImageSelector() {
    // When selectingOne is set but this activity is not an Activity_VideoCreating, nothing is
    // started.
    if (selectingOne) {
      if (this instanceof Activity_VideoCreating) {
        Activity_VideoCreating objCreate = (Activity_VideoCreating) this;
        Intent intent = new Intent(objCreate, Activity_SelectImage.class);
        // The tapped index is sent with request code 21, which keeps the single-image pick apart
        // from the full pick below, which uses 1001.
        intent.putExtra("tapped_index", objCreate.selectedImageIndex);
        intent.putExtra("SelectingOneImage", selectingOne);
        objCreate.startActivityForResult(intent, 21);
      }
    } else {
      Intent intent = new Intent(NavigationActivity.this, Activity_SelectImage.class);
      intent.putExtra("SelectingOneImage", selectingOne);
      NavigationActivity.this.startActivityForResult(intent, 1001);

      // The delayed task does nothing.
      new Handler().postDelayed(new Runnable() {
        public void run() {
        }
      }, 500);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeHelper.apply(this);

    switch (ActionMap.actionOrdinals[action.ordinal()]) {
      case 1:
        openVideoCreating();
        break;
      case 2:
        Intent intent =  new Intent(this, Activity_VideoPlayer.class);
        intent.putExtra("saved_file_path", (String) null);
        // Activity_MyCreation opens the player for a result under request code 12; any other
        // subclass starts it without expecting a result.
        if (this instanceof Activity_MyCreation) {
          startActivityForResult(intent, 12);
        }
        else  {
          startActivity(intent);
        }
        break;
      case 3:{
        openSavedVideo();
        break;
      }
      case 4: {
        openImageSelector();
        break;
      }
    }
  }

  @Override public void onStop() {
    super.onStop();
    // A null token removes every pending callback and message on this handler.
    handler.removeCallbacksAndMessages(null);
  }
}
