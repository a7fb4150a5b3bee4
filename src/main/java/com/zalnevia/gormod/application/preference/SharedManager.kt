/*
 * Wraps one private SharedPreferences file, named by AppConst.PREF_NAME, behind typed properties
 * and a JSON-encoded string list. Every setter writes through apply, which stores asynchronously.
 * Every getter reads the current preference value and returns a default when the key is absent.
 */
package com.zalnevia.gormod.application.preference

import android.content.Context
import android.content.SharedPreferences
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.zalnevia.gormod.application.utils.AppConst

class SharedManager(context: Context) {
    private val sharedPref: SharedPreferences = context.getSharedPreferences(
        AppConst.PREF_NAME, Context.MODE_PRIVATE)
    private val gson: Gson = Gson()

    var string: String?
        get(){
            // Returns an empty string when nothing is stored.
            return sharedPref.getString(AppConst.KEY_STRING,"")
        }
        set(value){
            sharedPref.edit().putString(AppConst.KEY_STRING, value).apply()
        }
    var context: Context? = null

    fun setList(list: ArrayList<String>, key: String?){
        val json = gson.toJson(list)
        sharedPref.edit().putString(key, json).apply()
    }

    fun getList(key: String): ArrayList<String>{
        val json = sharedPref.getString(key, null)
        val type = object : TypeToken<ArrayList<String>>() {}.type

        // A missing key gives a null json, which Gson turns into null, so the result falls back to
        // an empty list.
        return gson.fromJson(json, type)?: ArrayList()
    }

    var count: Int
        get(){
            return sharedPref.getInt(AppConst.KEY_COUNT,0)
        }
        set(value){
            sharedPref.edit().putInt(AppConst.KEY_COUNT, value).apply()
        }

    var time: Long
        get(){
            return sharedPref.getLong(AppConst.KEY_TIME,0)
        }
        set(value){
            sharedPref.edit().putLong(AppConst.KEY_TIME, value).apply()
        }

}
