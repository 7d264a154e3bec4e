/*
 * Contract for the host that manages the fragment back stack, dialogs and view pager, and inherits
 * back-press listener registration.
 */
package locket.live.ui

import androidx.fragment.app.Fragment
import click.ClickDisabled

interface MainFragmentHost : BackPressListener {
    fun getCurrentFragment(): Fragment?


    fun clearBackStack()

    fun popFragment(fragment: Fragment, animated: Boolean = true): Boolean

    fun showDialog(dialog: ClickDisabled)

    fun getPreviousFragment(): Fragment?

    fun onBackPressed()

    fun isInBackFragment(fragment: Fragment, requireFocus: Boolean): Boolean

    fun bindViewpager()
}
