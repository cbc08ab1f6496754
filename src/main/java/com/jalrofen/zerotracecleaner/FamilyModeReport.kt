/*
 * Data returned by FamilyModeEngine.analyze: a traffic-light label, several texts and three
 * guidance lists.
 */
package com.jalrofen.zerotracecleaner

data class FamilyModeReport(
    val trafficLight: String,
    val title: String,
    val simpleSummary: String,
    val whatLooksFine: List<String>,
    val whatToReview: List<String>,
    val whatNotToDo: List<String>,
    val nextBestAction: String,
    val safetyText: String
)
