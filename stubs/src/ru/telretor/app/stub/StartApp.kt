// The host's part of a local start, under Robolectric: starts the stand-in backend, points the app at it
// (system property ru.telretor.app.baseUrl), launches ActivityMain through App as the program joins it,
// prints the texts on screen and saves a screenshot to target/screen.png. Tests use the helpers below it:
// the app's start and strings, the links it opened, the screen, and another client of the backend.
package ru.telretor.app.stub

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.content.FileProvider
import androidx.navigation.findNavController
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.telretor.app.ActivityMain
import ru.telretor.app.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val backend = StubBackend.start(0)
        val screen = Screen()
        val activity = startActivityMain(backend.url()).get()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        screen.expect { nav.currentDestination?.id == R.id.fragmentMap && it.size > 2 }
        screen.idle(2000)
        println("Screen texts:\n" + screen.texts().joinToString("\n") { "  $it" })
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
        backend.stop()
    }
}

/** The app's string [id], formatted with [args] only when there are any: a format string is otherwise read as written. */
fun string(id: Int, vararg args: Any): String =
    RuntimeEnvironment.getApplication().run { if (args.isEmpty()) getString(id) else getString(id, *args) }

/** The next activity the app started to view a link (a browser, Telegram, a maps app). */
fun opened(): Intent =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }

/** The deep link that signs a user in with [phone] and [code]. */
fun signInLink(phone: String, code: String) =
    Intent(Intent.ACTION_VIEW, Uri.parse("https://admin.rental.example/?phone=$phone&code=$code"))

/** Starts ActivityMain against the backend at [baseUrl], signed in by the deep link when [phone] is given. */
fun startActivityMain(baseUrl: String, phone: String? = null, code: String = ""): ActivityController<ActivityMain> {
    System.setProperty("ru.telretor.app.baseUrl", baseUrl)
    return Robolectric.buildActivity(ActivityMain::class.java, phone?.let { signInLink(it, code) }).setup()
}

/** What a person sees and does on the app's Compose screens, dialogs included. */
class Screen {
    private val roots = mutableListOf<ViewRootForTest>()

    init {
        ViewRootForTest.onViewCreatedCallback = { roots += it }
        MapsEngine.install()
        // Frames 1 ms apart on the looper's clock: a popup asks for a frame every frame, which at one instant would never end.
        ShadowChoreographer.setPostFrameCallbackDelay(1)
        // FileProvider keeps each authority's roots statically, and every test has its own data folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Compose's main dispatcher is static too: its dispatch scheduled on a previous test's looper is scheduled again
        // (the queued work includes the snapshot manager's), and the frame callbacks of that test's windows are dropped.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        (field("toRunOnFrame").get(main) as MutableCollection<*>).clear()
        field("scheduledTrampolineDispatch").setBoolean(main, false)
        field("scheduledFrameDispatch").setBoolean(main, false)
        (main as AndroidUiDispatcher).dispatch(main, Runnable {})
        // Android creates the manifest's content providers (FirebaseInitProvider...) at process start; Robolectric on first use.
        RuntimeEnvironment.getApplication().run {
            packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers!!
                .forEach { contentResolver.acquireContentProviderClient(it.authority)?.close() }
        }
    }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out += n
            n.children.forEach(::walk)
        }
        roots.filter { it.view.isAttachedToWindow }
            .forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    fun texts(): List<String> = nodes().mapNotNull { it.text() }

    /** The nodes once the screen has caught up with what the last step changed, as a person sees it before a tap. */
    private fun settled(): List<SemanticsNode> {
        idle()
        return nodes()
    }

    private fun clickable(text: String): SemanticsNode {
        var node: SemanticsNode? = settled().let { all -> all.firstOrNull { it.text() == text } ?: all.first { it.text()?.contains(text) == true } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node!!
    }

    /** Taps the nearest clickable node at or above the first node whose text contains [text]. */
    fun click(text: String) {
        clickable(text).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Whether the node [click] would tap is enabled. */
    fun enabled(text: String) = SemanticsProperties.Disabled !in clickable(text).config

    /** Taps the first clickable node after the one whose text contains [text] among its siblings (an icon beside a text). */
    fun clickBeside(text: String) {
        val node = settled().first { it.text()?.contains(text) == true }
        node.parent!!.children.dropWhile { it.id != node.id }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the [n]-th clickable node with no text in it (an icon button), in screen order. */
    fun clickIcon(n: Int = 0) {
        fun SemanticsNode.hasText(): Boolean = text() != null || children.any { it.hasText() }
        settled().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && !it.hasText() }[n]
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The camera's part: answers the app's capture intent with a picture written to its EXTRA_OUTPUT. */
    fun takePicture(activity: Activity) {
        val shadow = shadowOf(activity)
        val request = generateSequence { shadow.nextStartedActivityForResult }
            .first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val uri = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        activity.contentResolver.openOutputStream(uri)!!.use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
    }

    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        // Robolectric draws nothing, so Compose's layout pass (a lazy row's items) is run here.
        roots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
    }

    /** Runs the main looper (and its clock) until [done] holds for the texts on screen, at most [seconds]. */
    fun waitFor(seconds: Int = 20, done: (List<String>) -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done(texts())) return true
            Thread.sleep(20)
        }
        return false
    }

    /** [waitFor] that fails with the texts on screen. */
    fun expect(done: (List<String>) -> Boolean) {
        if (!waitFor(done = done)) throw AssertionError("Not on screen; texts: ${texts()}")
    }
}

/** Another device's client of the stand-in backend: signs in with [phone] and [code] over plain HTTP, then posts forms with that session. */
class StubClient(private val url: String, phone: String, code: String) {
    private var cookie: String? = null

    /** The login's HTTP status: 200, or 422 for a wrong code or an unknown phone. */
    val login: Int

    init {
        val connection = open("api/v7/login", "phone=$phone&sms_code=$code")
        login = connection.responseCode
        cookie = connection.getHeaderField("Set-Cookie")?.substringBefore(';')
    }

    /** Posts [form] to [path]; the HTTP status (an error status throws). */
    fun post(path: String, form: String = ""): Int = open(path, form).run { inputStream.close(); responseCode }

    private fun open(path: String, form: String) = (URL(url + path).openConnection() as HttpURLConnection).apply {
        doOutput = true
        cookie?.let { setRequestProperty("Cookie", it) }
        outputStream.use { it.write(form.toByteArray()) }
    }
}
