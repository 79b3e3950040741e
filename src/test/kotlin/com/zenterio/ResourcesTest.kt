/*
 * Scans the compiled classes by reflection to check two things in a launched MainActivity. Every
 * generated view binding must inflate its layout. Every action that a Directions class builds must
 * exist in the inflated navigation graph. Each test collects all failures and compares them with
 * an empty list, so one run names every broken layout or action. The lower bounds on the counts
 * make a scan that finds too few classes fail instead of passing with nothing checked.
 */
package com.zenterio

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import com.zenterio.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/** The layouts and the navigation graph, as the app's binding and Directions classes use them. */
@RunWith(AppTestRunner::class)
class ResourcesTest {
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val activity = App.launch().get()
        val bindings = appClasses("/com/zenterio/databinding") { it.endsWith("Binding") }
        assertTrue(bindings.size > 100)
        val failures = bindings.mapNotNull { binding ->
            try {
                // The static inflate(inflater, parent, attachToParent) of each binding is called
                // with attachToParent false, so the FrameLayout only supplies layout params.
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(activity), FrameLayout(activity), false)
                null
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun navGraphHoldsEveryActionOfTheDirections() {
        val activity = App.launch().get()
        val nodes = mutableListOf<NavDestination>()
        fun walk(node: NavDestination) {
            nodes += node
            // Nested graphs are walked, so their destinations and actions count too.
            if (node is NavGraph) node.forEach { walk(it) }
        }
        walk(App.nav(activity).navInflater.inflate(R.navigation.nav_graph))
        val ids = nodes.map { it.id }.toSet()

        val missing = mutableListOf<String>()
        var checked = 0
        for (directions in appClasses("/com/zenterio") { it.endsWith("Directions") }) {
            // The action must be found from the Directions' own destination (pages of a ViewPager have none: any).
            val owner = nodes.filter { (it as? FragmentNavigator.Destination)?.className + "Directions" == directions.name }
            for (actionId in actionIds(directions)) {
                checked++
                val action = (owner.ifEmpty { nodes }).firstNotNullOfOrNull { it.getAction(actionId) }
                val name = "${directions.simpleName}: ${activity.resources.getResourceEntryName(actionId)}"
                if (action == null) missing += name
                else if (action.destinationId != 0 && action.destinationId !in ids) missing += "$name (its destination)"
            }
        }
        assertEquals(emptyList<String>(), missing)
        assertTrue("only $checked actions were read", checked > 300)
    }

    /** The app's classes in a folder of target/classes (and below it), whose simple names pass [accept]. */
    private fun appClasses(folder: String, accept: (String) -> Boolean): List<Class<*>> {
        // Climbs three folders up from com/zenterio/databinding to reach the class root.
        val root = File(MainActivity::class.java.getResource("/com/zenterio/databinding")!!.toURI()).parentFile.parentFile.parentFile
        return File(root, folder).walk()
            .filter { it.name.endsWith(".class") && '$' !in it.name && accept(it.name.removeSuffix(".class")) }
            .map { Class.forName(it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.'), true, MainActivity::class.java.classLoader) }
            .toList()
    }

    /** The action id of every NavDirections that the companion of [directions] builds, with plain sample arguments. */
    private fun actionIds(directions: Class<*>): List<Int> {
        val companion = directions.getField("Companion").get(null)
        // Only public, non-synthetic methods that return a NavDirections are called.
        return companion.javaClass.declaredMethods
            .filter { Modifier.isPublic(it.modifiers) && !it.isSynthetic && NavDirections::class.java.isAssignableFrom(it.returnType) }
            .map { (it.invoke(companion, *it.parameterTypes.map(::sample).toTypedArray()) as NavDirections).actionId }
    }

    /**
     * The values only need to let the factory build its NavDirections, since only actionId is read
     * afterwards.
     */
    private fun sample(type: Class<*>): Any? = when {
        type == Int::class.javaPrimitiveType -> 0
        type == Long::class.javaPrimitiveType -> 0L
        type == Float::class.javaPrimitiveType -> 0f
        type == Boolean::class.javaPrimitiveType -> false
        type == String::class.java -> ""
        type.isEnum -> type.enumConstants[0]
        type.isArray -> java.lang.reflect.Array.newInstance(type.componentType, 0)
        // Interfaces and abstract types get null, because no instance of them can be created.
        type.isInterface || Modifier.isAbstract(type.modifiers) -> null
        else -> unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type)
    }

    /**
     * allocateInstance creates an object without running any constructor, for parameter types that
     * none of the cases above covers.
     */
    private val unsafe: Any = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
}
