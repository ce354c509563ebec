// Stands in for the kotlin-android-extensions compiler plugin's synthetic view properties, which no
// compiler plugin gives under Maven: the views ModifyPasswordActivity reads, looked up by id on each use.
package kotlinx.android.synthetic.main.activity_modify_password

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jallaza.owner.R

val Activity.getCodeTv: TextView get() = findViewById(R.id.getCodeTv)
val Activity.eyeIv: ImageView get() = findViewById(R.id.eyeIv)
val Activity.newPasswordEt: EditText get() = findViewById(R.id.newPasswordEt)
val Activity.modifyBtn: TextView get() = findViewById(R.id.modifyBtn)
val Activity.inputCodeEt: EditText get() = findViewById(R.id.inputCodeEt)
val Activity.mTitle: View get() = findViewById(R.id.mTitle)
val Activity.tipTv: TextView get() = findViewById(R.id.tipTv)
