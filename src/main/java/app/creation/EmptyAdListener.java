package app.creation;

import k.f.b.b.a.i_2;

/**
 * Ad listener whose only override does nothing.
 */
public final class EmptyAdListener extends i_2.a {
  @Override
  public void a() {
    // Nothing to do.
  }
}
