/*
 * Hosts the ledger fragment in the content view, adding it only on first creation so a recreated
 * activity keeps the restored fragment.
 */
package com.galberex.redstar.consumption

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 启动页：承载记账页面
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ConsumptionFragment())
                .commit()
        }
    }
}
