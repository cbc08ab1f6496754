package com.jalrofen.zerotracecleaner

import androidx.activity.compose.composeScene
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.jetbrains.skia.EncodedImageFormat
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Drives MainActivity's home screen as a person would: reads the texts of its semantics tree,
 * scrolls the list, clicks and types, and renders frames so that recomposition and the screen's
 * coroutines run.
 */
class HomeScreenDriver(val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()) {
    val activity: MainActivity get() = controller.get()
    val scene: ImageComposeScene get() = activity.composeScene!!
    private var frameTime = 0L

    fun frame() {
        ShadowLooper.idleMainLooper()
        frameTime += 16_000_000L
        scene.render(frameTime)
    }

    fun settle(frames: Int = 5) = repeat(frames) { frame() }

    /** Renders frames until nothing is left to redraw, e.g. a scroll has come to rest. */
    fun settleUntilStill(maxFrames: Int = 120) {
        repeat(maxFrames) { frame(); if (!scene.hasInvalidations()) return }
    }

    /** Renders frames until [condition] holds; fails after [timeoutMillis]. */
    fun waitUntil(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            frame()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("Timed out waiting for $what. Screen:\n${texts().joinToString("\n")}")
            Thread.sleep(5)
        }
    }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
        walk(semanticsOwner().unmergedRootSemanticsNode)
        return out
    }

    /** ImageComposeScene no longer lists its roots: its main owner's semantics are read directly. */
    private fun semanticsOwner(): SemanticsOwner {
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        return scene.field("scene").field("mainOwner").field("semanticsOwner") as SemanticsOwner
    }

    private fun SemanticsNode.text(): String =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .joinToString(" ", transform = AnnotatedString::text)

    /** The texts now composed on the screen, in tree order. */
    fun texts(): List<String> = nodes().map { it.text() }.filter { it.isNotEmpty() }

    fun has(text: String): Boolean = texts().any { text in it }

    private fun list(): SemanticsNode = nodes().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }

    /** Scrolls the home list from the top until a text containing [text] is composed. */
    fun scrollTo(text: String): HomeScreenDriver {
        settle(1)
        if (has(text)) return this
        list().config[SemanticsActions.ScrollToIndex].action!!(0)
        settleUntilStill()
        repeat(200) {
            if (has(text)) return this
            list().config[SemanticsActions.ScrollBy].action!!(0f, 300f)
            settleUntilStill()
        }
        throw AssertionError("'$text' is not on the home screen:\n${texts().joinToString("\n")}")
    }

    /** Every text of the home list, read by scrolling it from the top to its end. */
    fun allTexts(): Set<String> {
        list().config[SemanticsActions.ScrollToIndex].action!!(0)
        settleUntilStill()
        val seen = linkedSetOf<String>()
        while (true) {
            val before = texts()
            seen += before
            list().config[SemanticsActions.ScrollBy].action!!(0f, 300f)
            settleUntilStill()
            if (texts() == before) return seen
        }
    }

    private fun nodeWith(text: String, nth: Int = 0): SemanticsNode =
        scrollTo(text).nodes().filter { text in it.text() }.getOrNull(nth)
            ?: throw AssertionError("no node '$text' #$nth")

    /** Clicks the clickable element that holds [text] (its [nth] occurrence). */
    fun click(text: String, nth: Int = 0): HomeScreenDriver {
        var node: SemanticsNode? = nodeWith(text, nth)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        (node ?: throw AssertionError("'$text' is not clickable")).config[SemanticsActions.OnClick].action!!()
        settle()
        return this
    }

    /** Clicks the first [text] that follows [anchor] on the screen, e.g. a card's own button. */
    fun clickAfter(anchor: String, text: String): HomeScreenDriver {
        val texts = scrollTo(anchor).texts()
        return click(text, texts.take(texts.indexOfFirst { anchor in it }).count { text in it })
    }

    /** Opens the card whose title or summary holds [anchor]. */
    fun open(anchor: String): HomeScreenDriver = clickAfter(anchor, "Show details")

    /** Android's delete confirmation dialog gives [resultCode] to the last request the app launched. */
    fun answerDeleteRequest(resultCode: Int) {
        val request = shadowOf(activity).lastIntentSenderRequest
        shadowOf(activity).callOnActivityResult(request.requestCode, resultCode, null)
        settle()
    }

    /** Types [value] into the text field that shows [label]. */
    fun type(label: String, value: String): HomeScreenDriver {
        var node: SemanticsNode? = nodeWith(label)
        while (node != null && node.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
        (node ?: throw AssertionError("'$label' is no text field")).config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        settle()
        return this
    }

    fun writePng(file: File) {
        file.parentFile?.mkdirs()
        file.writeBytes(scene.render(frameTime).encodeToData(EncodedImageFormat.PNG)!!.bytes)
    }
}
