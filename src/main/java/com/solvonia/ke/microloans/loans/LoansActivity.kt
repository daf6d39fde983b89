package com.solvonia.ke.microloans.loans

import androidx.appcompat.app.AppCompatActivity

/** The loans screen that a logged-in user lands on; its content comes with the loans screens. */
class LoansActivity : AppCompatActivity()
