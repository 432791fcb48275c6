package com.callerex.gaosil.stuck

/** Where the player SDK keeps its stutter records until they are reported. */
interface IStuckDao {
    fun insert(data: StuckEntity)
    fun update(data: StuckEntity)
    fun getEntityList(): List<StuckEntity>
    fun delete(data: StuckEntity)
    fun delete(list: MutableList<StuckEntity>)
}
