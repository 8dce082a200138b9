/*
 * Shows SettingsFragment as the whole content view. hostActivity is set before the transaction is
 * committed, so the fragment already has it when it builds its preferences and opens the colour
 * picker.
 */
package com.cdapps.facepause;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.screen.handlers.SettingsFragment;

/**
 * Hosts SettingsFragment and hands it this activity, which its colour picker opens on.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SettingsFragment fragment = new SettingsFragment();
        fragment.hostActivity = this;
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
