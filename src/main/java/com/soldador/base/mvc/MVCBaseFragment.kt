package com.soldador.base.mvc

import com.soldador.base.BaseFragment

/**
 * The fragment side of MVCBaseActivity: the base fragment (progress dialog, toasts, network check)
 * under the MVC pages' BaseFragment.
 */
abstract class MVCBaseFragment : BaseFragment()
