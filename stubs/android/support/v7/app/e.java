// Stand-in for the support library's AppCompatActivity, under the renamed name the app's files use.
// It hands night mode to the platform's UiModeManager and fragment lookup to the platform's
// FragmentManager.
package android.support.v7.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.UiModeManager;
import android.os.Build;

public class e extends Activity {

    /** The night-mode delegate. */
    public NightModeDelegate i() {
        return new NightModeDelegate();
    }

    /** The fragment manager. */
    public FragmentLookup e() {
        return new FragmentLookup();
    }

    public class NightModeDelegate {
        /** 0 by time of day, 1 off, 2 on: the same numbers as UiModeManager's MODE_NIGHT_*. */
        public void d(int mode) {
            // The platform keeps a night mode per application from API 31 on.
            if (Build.VERSION.SDK_INT >= 31) {
                ((UiModeManager) getSystemService(UI_MODE_SERVICE)).setApplicationNightMode(mode);
            }
        }
    }

    public class FragmentLookup {
        public Fragment a(String tag) {
            return getFragmentManager().findFragmentByTag(tag);
        }
    }
}
