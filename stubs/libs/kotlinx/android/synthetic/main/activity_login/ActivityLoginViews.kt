// Stands in for the kotlin-android-extensions compiler plugin's synthetic view properties, which no
// compiler plugin gives under Maven: the views LoginActivity reads, looked up by id on each use.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jallaza.owner.R

val Activity.loginBtn: TextView get() = findViewById(R.id.loginBtn)
val Activity.loginTypeChb: CompoundButton get() = findViewById(R.id.loginTypeChb)
val Activity.pwdEt: EditText get() = findViewById(R.id.pwdEt)
val Activity.pwdPhoneEt: EditText get() = findViewById(R.id.pwdPhoneEt)
val Activity.codePhoneEt: EditText get() = findViewById(R.id.codePhoneEt)
val Activity.codeEt: EditText get() = findViewById(R.id.codeEt)
val Activity.eyeIv: ImageView get() = findViewById(R.id.eyeIv)
val Activity.getCodeTv: TextView get() = findViewById(R.id.getCodeTv)
val Activity.forgetPwdBtn: View get() = findViewById(R.id.forgetPwdBtn)
val Activity.wechatLoginBtn: View get() = findViewById(R.id.wechatLoginBtn)
val Activity.codeLoginPanel: View get() = findViewById(R.id.codeLoginPanel)
val Activity.pwdLoginPanel: View get() = findViewById(R.id.pwdLoginPanel)
