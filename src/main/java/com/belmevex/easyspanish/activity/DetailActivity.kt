package com.belmevex.easyspanish.activity

import android.os.Bundle
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseActivity
import com.belmevex.easyspanish.fragment.dictionary.DictionaryFragment
import com.belmevex.easyspanish.listener.DetailFragmentCallback

/**
 * A word's detail: the dictionary pages for the query of extra QUERY, with its own back stack of the
 * words looked up from there; going back past the first one closes the screen.
 */
class DetailActivity : BaseActivity(), DetailFragmentCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        setupTheme()
        if (savedInstanceState == null) {
            val query = intent.getStringExtra("QUERY") ?: ""
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, DictionaryFragment.newInstance(query, 0, preferenceHelper.currentLanguageCode))
                .commit()
        }
    }

    override fun backStack() {
        finish()
    }
}
