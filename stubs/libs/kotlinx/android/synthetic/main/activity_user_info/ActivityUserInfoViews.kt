// Stands in for the kotlin-android-extensions compiler plugin's synthetic view properties, which no
// compiler plugin gives under Maven: the views UserInfoActivity reads, looked up by id on each use.
package kotlinx.android.synthetic.main.activity_user_info

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.jallaza.owner.R

val Activity.namePanel: View get() = findViewById(R.id.namePanel)
val Activity.phonePanel: View get() = findViewById(R.id.phonePanel)
val Activity.idTypePanel: View get() = findViewById(R.id.idTypePanel)
val Activity.idNumPanel: View get() = findViewById(R.id.idNumPanel)
val Activity.avatar_panel: View get() = findViewById(R.id.avatar_panel)
val Activity.logout_btn: View get() = findViewById(R.id.logout_btn)
val Activity.avatarIv: ImageView get() = findViewById(R.id.avatarIv)
