/*
 * Login body for the online store, holding a user name and password.
 */
package com.jallaza.owner.model.entity.param

data class OnlineStoreRequestBody(val userName : String = "YOUR_USER_NAME",val password : String = "YOUR_PASSWORD")
