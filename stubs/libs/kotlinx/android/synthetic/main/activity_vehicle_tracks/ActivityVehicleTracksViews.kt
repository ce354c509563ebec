// Stands in for the kotlin-android-extensions compiler plugin's synthetic view properties, which no
// compiler plugin gives under Maven: the views VehicleTracksActivity reads, looked up by id on each use.
package kotlinx.android.synthetic.main.activity_vehicle_tracks

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.core.widget.BaseTitle
import com.jallaza.owner.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.topbar_panel: BaseTitle get() = findViewById(R.id.topbar_panel)
val Activity.modelTv: TextView get() = findViewById(R.id.modelTv)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
