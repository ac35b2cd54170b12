/*
 * Lets the signed-in user view and edit their profile, log out, and see the screen recoloured when
 * a dark theme is active. initViews creates the session, loader, auth and calendar and copies the
 * cached User into the form. Gender, education and birthday are filled through dialogs. The update
 * button checks the required fields and then calls submitForm, which saves a new User to the
 * session and writes it to the Firebase node keyed by uid. initViews must run before any listener
 * fires, because the listeners use the lateinit fields it sets.
 */
package com.evvirio.downloader.app

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.evvirio.downloader.app.constants.model.User
import com.evvirio.downloader.app.databinding.ActivityProfileBinding
import com.evvirio.downloader.app.session.UserSession
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.utils.FireConstants
import com.evvirio.downloader.app.utils.NetworkHelper
import com.evvirio.downloader.app.utils.TransparentProgressDialog
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Profile : BaseActivity() {
    /**
     * Firebase Auth
     */
    private lateinit var auth: FirebaseAuth

    /**
     * view binding
     */
    private var binding: ActivityProfileBinding?=null

    /**
     * session
     */
    private lateinit var session: UserSession

    /**
     * loader dialog
     */
    private lateinit var dialog: TransparentProgressDialog

    /**
     * calender instance
     */
    private lateinit var myCalendar: Calendar

    /**
     * Profile User Model
     */
    private var user: User?=null

    /**
     * Log Data
     */
    private val TAG = Profile::class.java.simpleName

    /**
     * The binding is inflated and set before initViews, because initViews writes the cached values
     * straight into the bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initViews()
        binding?.logoutButton?.setOnClickListener {
            // Logout does nothing when no Firebase user is signed in, and it needs a network
            // connection to proceed.
            if (auth.currentUser != null) {
                if (NetworkHelper.isNetworkAvailable(this)) {
                    auth.signOut()
                    // Clears the cached User so that the next screen does not show this account's
                    // data.
                    session.clear()
                    CommonActions.showShortMessage(getString(R.string.log_out))
                    onBackPressed()
                } else CommonActions.showShortMessage(getString(R.string.no_internet_msg))
            }
        }
        binding?.backArrow?.setOnClickListener {
        onBackPressed()
        }
        binding?.updateProfile?.setOnClickListener {
          //required fields
            if (binding?.name?.text.isNullOrEmpty()){
                binding?.name?.requestFocus()
                CommonActions.showShortMessage(getString(R.string.profileName))
                return@setOnClickListener
            }
            else if (binding?.gender?.text.isNullOrEmpty()){
                CommonActions.showShortMessage(getString(R.string.profileGender))
                return@setOnClickListener
            }
            else if (binding?.region?.text.isNullOrEmpty()){
                binding?.region?.requestFocus()
                CommonActions.showShortMessage(getString(R.string.profileRegion))
                return@setOnClickListener
            }
            else if (binding?.address?.text.isNullOrEmpty()){
                binding?.address?.requestFocus()
                CommonActions.showShortMessage(getString(R.string.profileAdress))
                return@setOnClickListener
            }
            else if (binding?.birthday?.text.isNullOrEmpty()){
                CommonActions.showShortMessage(getString(R.string.profileDOB))
                return@setOnClickListener
            }
            submitForm()
        }
        binding?.gender?.setOnClickListener {
            showGenderDialog()
        }
        binding?.education?.setOnClickListener {
            showEducationDialog()
        }

        // Stores the picked date in myCalendar, so reopening the picker starts from the last
        // chosen date. monthOfYear is zero-based, matching Calendar.MONTH.
        val date =  DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, monthOfYear)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateLabel()
        }
        binding?.birthday?.setOnClickListener {
            // Before any pick, myCalendar holds the current date from Calendar.getInstance, so the
            // picker opens on today.
            val year =myCalendar.get(Calendar.YEAR)
            val month= myCalendar.get(Calendar.MONTH)
            val day =myCalendar.get(Calendar.DAY_OF_MONTH)
            DatePickerDialog(this, date, year, month, day).show()
        }
    }

    /**
     * Submit Form Here
     */
    private fun submitForm() {
        dialog.show()
        // Empty optional fields are stored as the literal text "null". initViews skips fields
        // whose value is "null", so a blank field comes back blank after a reload.
        val whatsUp = binding?.whatsUp?.text.toString().trim().ifEmpty { "null" }
        // Education is set only by the dialog, so it is tested for emptiness without trimming.
        val education = if(binding?.education?.text.isNullOrEmpty()) "null" else binding?.education?.text.toString()
        val occupation = binding?.occupation?.text.toString().trim().ifEmpty { "null" }
        val gender = binding?.gender?.text.toString()
        val region= binding?.region?.text.toString().trim()
        val address = binding?.address?.text.toString().trim()
        val dob = binding?.birthday?.text.toString()
        // uid, name, email and image come from the User loaded in initViews. Only the remaining
        // fields come from the form.
        val user = User(user?.uid,user?.name,user?.email,user?.image,gender,region,whatsUp,occupation,education,address,dob)
        // The session is updated before the remote write finishes, so the local copy keeps the new
        // values even if the write fails.
        session.setUser(user)
        // setValue replaces the whole node under the user's uid with this object.
        FireConstants.userRef.child(user.uid.toString()).setValue(user).addOnCompleteListener {
            // The loader is dismissed whether the write succeeds or fails.
            dialog.dismiss()
            if (it.isSuccessful){
                CommonActions.showShortMessage(getString(R.string.updated))
            }
            else{
                CommonActions.showShortMessage(getString(R.string.anonymous_error))
            }
        }
    }

    /**
     * Shows the selected date in the birthday field
     */
    private fun updateLabel() {
        // Formats the date as month, day, then two-digit year, separated by slashes. Locale.US
        // keeps the digits and order fixed whatever the device locale is.
        val myFormat = "MM/dd/yy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        binding?.birthday?.setText(sdf.format(myCalendar.time))

    }

    /**
     * Shows Education Dialog
     */
    private fun showEducationDialog() {
        // Options are fixed English strings. The -1 means nothing is preselected, and tapping an
        // option writes its text and closes the dialog.
        val options = arrayOf<CharSequence>("Primary School","Junior High School","Undergraduate","Master's Degree","PHD")
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.chooseYourEdu))
        builder.setSingleChoiceItems(options, -1) { dialog, item ->
            binding?.education?.setText(options[item])
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Shows Gender Dialog
     */
    private fun showGenderDialog() {
        // Gender labels come from string resources, so the stored value is whatever label the
        // current locale shows.
        val options = arrayOf<CharSequence>(getString(R.string.male), getString(R.string.female), getString(R.string.custom))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.selectGender))
        builder.setSingleChoiceItems(options, -1) { dialog, item ->
            binding?.gender?.setText(options[item])
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Initialze views and instances here
     */
    private fun initViews() {
        session = UserSession(this)
        dialog = TransparentProgressDialog(this)
        auth= FirebaseAuth.getInstance()
        myCalendar = Calendar.getInstance()
        // Any exception from getUser is swallowed, leaving user null so the form is not prefilled.
        try{
            if(auth.currentUser!=null){
                user = session.getUser()
            }
        }catch (e: Exception){}
        // Name and image are checked for null or empty. The other fields are compared only against
        // the text "null", so a null user still reaches their setText calls with null.
        if(!user?.name.isNullOrEmpty()) binding?.name?.setText(user?.name)
        // Glide shows the placeholder while the cached image URL loads.
        if(!user?.image.isNullOrEmpty()) Glide.with(this).load(user?.image).placeholder(R.mipmap.user_placeholder).into(binding?.userImage!!)
        if(user?.gender != "null") binding?.gender?.setText(user?.gender)
        if(user?.region != "null") binding?.region?.setText(user?.region)
        if(user?.address != "null") binding?.address?.setText(user?.address)
        if(user?.whatsup != "null") binding?.whatsUp?.setText(user?.whatsup)
        if(user?.occupation != "null") binding?.occupation?.setText(user?.occupation)
        if(user?.education != "null") binding?.education?.setText(user?.education)
        if(user?.dob != "null") binding?.birthday?.setText(user?.dob)
    }

    /**
     * Theme colours are applied on each start from the shared colour map rather than once in
     * onCreate.
     */
    override fun onStart() {
        super.onStart()
        SharedModel.getInstance(this).COLOR.observe(this) {
            // The map is read by key, and each value is turned into a string before
            // Color.parseColor uses it.
            val textColor = it["text_color"].toString()
            val backgroundColor = it["background_color"].toString()
            val grayColor = it["gray_color"].toString()

            // Dark styling is applied only when the background equals the dark constant. No other
            // branch restyles these views here.
            if (backgroundColor == CONSTANT.darkBackGroundColor) {
                binding?.txtProfileTop?.setTextColor(Color.parseColor(textColor))
                binding?.profileBackground?.setBackgroundColor(Color.parseColor(backgroundColor))
                binding?.name?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.edittext_bg_dark)
                binding?.name?.setTextColor(Color.parseColor(textColor))
                binding?.gender?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.edittext_bg_dark)
                binding?.gender?.setTextColor(Color.parseColor(textColor))
                binding?.region?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.edittext_bg_dark)
                binding?.region?.setTextColor(Color.parseColor(textColor))
                binding?.whatsUp?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.edittext_bg_dark)
                binding?.whatsUp?.setTextColor(Color.parseColor(textColor))
                binding?.occupation?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.edittext_bg_dark)
                binding?.occupation?.setTextColor(Color.parseColor(textColor))
                binding?.education?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.edittext_bg_dark)
                binding?.education?.setTextColor(Color.parseColor(textColor))
                binding?.address?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.edittext_bg_dark)
                binding?.address?.setTextColor(Color.parseColor(textColor))
                binding?.birthday?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.edittext_bg_dark)
                binding?.birthday?.setTextColor(Color.parseColor(textColor))
                binding?.updateProfile?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.primary_button_bg_dark)
                binding?.logoutButton?.background =
                    ContextCompat.getDrawable(this@Profile, R.drawable.primary_button_bg_dark)
                if (backgroundColor == CONSTANT.darkBackGroundColor) {
                    // The status bar takes the same colour as the dark background.
                    window.statusBarColor = Color.parseColor(backgroundColor)
                    binding?.toolbar?.background =
                        ContextCompat.getDrawable(this, R.drawable.main_screen_view_dark)
                } else if (backgroundColor == CONSTANT.lightBackgroundColor) {
                    window.statusBarColor = Color.parseColor("#1B00A5")
                    binding?.toolbar?.background =
                        ContextCompat.getDrawable(this, R.drawable.main_screen_view)
                }
            }
            // Logs every colour map the observer receives.
            Log.e("mTAG", "onAttach: profileFragment::  $it")
        }
    }
}
