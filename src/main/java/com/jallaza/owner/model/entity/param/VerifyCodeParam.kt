package com.jallaza.owner.model.entity.param

/**
 * @param mobile	手机号	string
 * @param smsType	短信验证码类型	string
 */
data class VerifyCodeParam(
   val   mobile:String,
   val   smsType:String){
    /**
     * These are the accepted smsType values; only the string value is sent, not the constant's
     * name.
     */
    companion object{
//        REGISTER：注册  USERLOGIN：登录  RESETPASSWORD：重置密码
//        MODIFYPASSWORD:修改密码
//        REGISTER_AND_LOGIN：验证码注册并登录
//        USER_BIND：手机号绑定
        const val MODIFYPASSWORD:String  = "MODIFYPASSWORD"
        const val  RESETPASSWORD: String = "RESETPASSWORD"
        /**
         * The name differs from the value: the value is "RESETPIN" without an underscore.
         */
        const val RESET_PIN: String = "RESETPIN"
        const val  USERLOGIN: String = "USERLOGIN"
        const val REGISTER_AND_LOGIN: String ="REGISTER_AND_LOGIN"
        const val REGISTER: String  = "REGISTER"
        const val USER_BIND:String = "USER_BIND"
    }
}
