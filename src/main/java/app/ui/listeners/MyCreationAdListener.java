/*
 * Extends k.f.b.b.a.a and keeps the Activity_MyCreation passed in; its a(int) override has an
 * empty body.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_MyCreation;

public class MyCreationAdListener extends k.f.b.b.a.a {
    public final Activity_MyCreation creation;

    public MyCreationAdListener(Activity_MyCreation creation) {
        this.creation = creation;
    }

    @Override
    public void a(int i) {
    }
}
