/*
 * Launch screen identical to StartActivity; onCreate only passes through to it.
 */
package com.tools.songs.activity;

import android.os.Bundle;

public class MainActlvity extends StartActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
