/*
 * Carries an interaction's outcome: coins, subtype, judgement and reward flag.
 */
package com.soldador.newgrouplive.ui.interaction.vote.data

data class VoteResultBean(
    val coinsCount: Int,
    val interactSubType: Int,
    val judgeResult: Boolean,
    val rewardedFlag: Boolean
)
