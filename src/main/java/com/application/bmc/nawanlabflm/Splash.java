/*
 * Shows a splash layout for three seconds, then routes by the preferences that Login writes. With
 * no isLoginChecked key the user goes to Login, and with the key present the user goes to
 * HomeActivity2. A true isft flag, which Login sets on each successful sign-in, is removed on the
 * way through, so later launches take the branches without it.
 */
package com.application.bmc.nawanlabflm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

public class Splash extends AppCompatActivity {

    /**
     * Delay in milliseconds before the routing runnable runs.
     */
    private static int SPLASH_TIME_OUT = 3000;
    SharedPreferences sharedPreferences;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Same preferences file that Login writes isLoginChecked and isft into.
        sharedPreferences=getSharedPreferences(ExtraClass.MyPREFERENCES,Context.MODE_PRIVATE);


        // The Handler is created on the main thread, so the delayed runnable runs there and may
        // start activities and change views.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Only the key's presence matters here; the stored value does not change the
                // destination.
                if(sharedPreferences.contains("isLoginChecked")) {

                    if(sharedPreferences.contains("isft")) {
                        if (sharedPreferences.getBoolean("isft", false)) {
                            // commit removes isft at once, so the next launch finds no isft key
                            // and takes the branch below, which also reaches HomeActivity2.
                            sharedPreferences.edit().remove("isft").commit();
                            Intent i = new Intent(Splash.this, HomeActivity2.class);
                            startActivity(i);
                            finish();
                        } else {
                            // Both branches open HomeActivity2, so the remember choice does not
                            // change where the app goes.
                            if (sharedPreferences.getBoolean("isLoginChecked", false)) {
                                Intent i = new Intent(Splash.this, HomeActivity2.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(Splash.this, HomeActivity2.class);
                                startActivity(i);
                                finish();
                            }
                        }
                    }else{
                        if (sharedPreferences.getBoolean("isLoginChecked", false)) {
                            Intent i = new Intent(Splash.this, HomeActivity2.class);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(Splash.this, HomeActivity2.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }else{
                    // No isLoginChecked key means no successful login has been stored, so the user
                    // must sign in.
                    Intent i = new Intent(Splash.this, Login.class);
                    startActivity(i);
                    finish();
                }

                // Runs after startActivity and finish on every path.
                progressBar.setVisibility(View.GONE);
            }
        }, SPLASH_TIME_OUT);


    }
}
