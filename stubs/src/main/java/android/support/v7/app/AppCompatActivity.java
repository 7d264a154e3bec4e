// Stand-in for the support library's AppCompatActivity (not in this build): the served ucrop 2.2.0's UCropActivity extends it and UCrop.getIntent names that class; the app never opens UCropActivity.
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {
}
