/*
 * Shows the About Us screen, using a toolbar whose back arrow triggers the normal back action.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class AboutusActivity extends AppCompatActivity {
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        mToolbar = findViewById(R.id.toolBar);
        // If the layout has no toolbar view, the screen still opens, just without a title or back
        // arrow.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The action bar title is cleared, then the fixed label is set directly on the
            // toolbar.
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("About Us");

            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }
}
