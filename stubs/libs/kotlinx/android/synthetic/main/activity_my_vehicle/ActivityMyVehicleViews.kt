// Stands in for the kotlin-android-extensions compiler plugin's synthetic view properties, which no
// compiler plugin gives under Maven: the views MyVehicleActivity reads, looked up by id on each use.
package kotlinx.android.synthetic.main.activity_my_vehicle

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.owner.R

val Activity.vehiclesItems: RecyclerView get() = findViewById(R.id.vehiclesItems)
