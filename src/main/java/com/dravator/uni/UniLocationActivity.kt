/*
 * The page a mini program opens to pick a location; it closes when its dialog is dismissed.
 */
package com.dravator.uni

import androidx.appcompat.app.AppCompatActivity

class UniLocationActivity : AppCompatActivity()
