// Stands in for the kotlin-android-extensions compiler plugin's synthetic view properties, which no
// compiler plugin gives under Maven: the views MyCompanyActivity reads, looked up by id on each use.
package kotlinx.android.synthetic.main.activity_my_company

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.owner.R

val Activity.companyItems: RecyclerView get() = findViewById(R.id.companyItems)
