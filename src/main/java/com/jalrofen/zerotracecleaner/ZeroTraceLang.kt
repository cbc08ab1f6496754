/*
 * Declares four language values; ztFr reads the device locale instead of using them.
 */
package com.jalrofen.zerotracecleaner

enum class ZeroTraceLang { ES, EN, FR, DE }
