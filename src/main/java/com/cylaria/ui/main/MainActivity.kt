package com.cylaria.ui.main

import androidx.activity.ComponentActivity

/**
 * The app's main activity; notification taps open it. Its content comes with the app shell.
 */
class MainActivity : ComponentActivity()
