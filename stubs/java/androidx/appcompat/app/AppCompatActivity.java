package androidx.appcompat.app;

import android.app.Activity;

/** Stand-in for appcompat's AppCompatActivity, whose resources Debian's aapt cannot link: a plain Activity. */
public class AppCompatActivity extends Activity {
}
