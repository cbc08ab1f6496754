package com.jalrofen.zerotracecleaner

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object ZeroTracePlanState {

    // Entitlement de Supernova. Se compone con el plan de la tienda: si cualquiera
    // de los dos afirma Pro, el plan efectivo es Pro.
    @Volatile private var supernovaPro: Boolean = false

    // ZeroTrace arranca siempre en FREE.
    private val seed: ZeroTracePlan = ZeroTracePlan.FREE
    @Volatile private var storePlan: ZeroTracePlan = seed

    private val _state = MutableStateFlow(seed)
    val state: StateFlow<ZeroTracePlan> = _state.asStateFlow()

    /**
     * Snapshot of the effective plan, not of storePlan.
     */
    fun current(): ZeroTracePlan = _state.value

    /**
     * Records only the store side; update(FREE) leaves the state at PRO while the Supernova
     * entitlement is active.
     */
    fun update(plan: ZeroTracePlan) {
        storePlan = plan
        recompute()
    }

    fun updateSupernovaEntitlement(active: Boolean) {
        supernovaPro = active
        recompute()
    }

    private fun recompute() {
        _state.value = if (storePlan == ZeroTracePlan.PRO || supernovaPro) ZeroTracePlan.PRO else ZeroTracePlan.FREE
    }
}
