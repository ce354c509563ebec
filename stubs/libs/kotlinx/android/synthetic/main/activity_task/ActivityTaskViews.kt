// Stands in for the kotlin-android-extensions compiler plugin's synthetic view properties, which no
// compiler plugin gives under Maven: the views TaskActivity reads, looked up by id on each use.
package kotlinx.android.synthetic.main.activity_task

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.jallaza.core.R

val Activity.mTab: CommonTabLayout get() = findViewById(R.id.mTab)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
