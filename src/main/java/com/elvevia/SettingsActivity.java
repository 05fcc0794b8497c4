/*
 * Opens a settings screen that adds nothing to the base activity: onCreate sets no layout, and the
 * back press keeps the default behavior.
 */
package com.elvevia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
