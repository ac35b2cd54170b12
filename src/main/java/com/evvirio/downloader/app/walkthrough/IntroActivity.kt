/*
 * Runs a five-page walkthrough in a ViewPager, then leaves either by going back to the caller or
 * by starting MainActivity. onCreate reads the ISFROMHOME extra, and initIntro builds the screen
 * list, the adapter and the listeners. Both the next button and the page-change listener swap the
 * bottom controls for the animated enter button once page index 4, the last page, is reached. Skip
 * and enter both mark the intro as seen in IntroSession before leaving, and isFromHome decides
 * which way they leave.
 */
package com.evvirio.downloader.app.walkthrough

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.viewpager.widget.ViewPager
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.databinding.ActivityIntroBinding
import com.evvirio.downloader.app.session.IntroSession
import com.evvirio.downloader.app.utils.AppController

class IntroActivity : BaseActivity() {
    private val TAG = IntroActivity::class.java.simpleName

    private lateinit var binding: ActivityIntroBinding


    /**
     * Index of the page the next button last moved to, from 0 to 4.
     */
    var currentPosition: Int = 0

    var introSession: IntroSession? = null

    private lateinit var listIntro :ArrayList<ScreenItem>

    /**
     * True when the activity is started with ISFROMHOME set. Leaving then goes back to the caller
     * instead of opening MainActivity.
     */
    var isFromHome: Boolean = false

    private lateinit var enterButtonAnimation: Animation

    private lateinit var adapter: IntroAdapter



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra or a null extras bundle leaves isFromHome false.
        if (intent.hasExtra(ISFROMHOME)) {
            if (intent.extras != null) {
                if (intent.extras!!.getBoolean(ISFROMHOME, false)) {
                    isFromHome = true
                }
            }
        }
        initIntro()
    }
    private fun initIntro(){
        // Created before any button listener is set, because skip and enter dereference it with
        // !!.
        introSession = IntroSession(AppController.applicationContext())
        listIntro= ArrayList()

        listIntro.add(ScreenItem(getString(R.string.introTitle),getString(R.string.introTitle1),R.drawable.intro_one))
        listIntro.add(ScreenItem(getString(R.string.introTitle),getString(R.string.introTitle2),R.drawable.intro_two))
        listIntro.add(ScreenItem(getString(R.string.introTitle),getString(R.string.introTitle3),R.drawable.intro_three))
        listIntro.add(ScreenItem(getString(R.string.introTitle),getString(R.string.introTitle4),R.drawable.intro_four))
        // This fifth screen, at index 4, has no body text. The fixed index 4 checks below rely on
        // the list holding exactly five items.
        listIntro.add(ScreenItem(getString(R.string.whyUs),"",R.drawable.intro_five))

        enterButtonAnimation = AnimationUtils.loadAnimation(this@IntroActivity,R.anim.intro_btn_animation)
         adapter =IntroAdapter(this@IntroActivity,listIntro)
        binding.viewPager.adapter=adapter

        binding.btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reads the pager's current item, so pages reached by swiping are counted. For
                // example, on page 3 a click moves to page 4 and then also calls loadLastScreen;
                // on page 4 it only calls loadLastScreen.
                currentPosition=binding.viewPager.currentItem
                if (currentPosition<4)
                {
                    currentPosition++
                    binding.viewPager.currentItem = currentPosition
                }
                if (currentPosition==4){
                    loadLastScreen()
                }
            }
        })

        binding.viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires for swipes and for programmatic moves alike. The last-page controls therefore
            // appear however that page is reached, and they revert when the user goes back a page.
            override fun onPageSelected(position: Int) {
                if (position == 4){
                    binding.btnNext.visibility=View.INVISIBLE
                    binding.pageIndicatorView.visibility= View.INVISIBLE
                    binding.btnEnter.visibility=View.VISIBLE
                    binding.btnEnter.animation = enterButtonAnimation
                    binding.btnEnter.invalidate()

                }else{
                    binding.btnNext.visibility=View.VISIBLE
                    binding.btnEnter.visibility=View.GONE
                    binding.pageIndicatorView.visibility= View.VISIBLE
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Available from any page and leaves exactly as the enter button does.
        binding.introSkip.setOnClickListener{
            introSession!!.setFirstTime(false)
            if (isFromHome)
                onBackPressed()
            else
            {
                // Starts MainActivity with no transition and finishes this activity, so pressing
                // back does not return to the intro.
                var i = Intent(applicationContext, MainActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
                overridePendingTransition(0, 0)
                finish()
            }
        }
        binding.btnEnter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                introSession!!.setFirstTime(false)
                if (isFromHome)
                    onBackPressed()
                else
                {
                    var i = Intent(applicationContext, MainActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(i)
                    overridePendingTransition(0, 0)
                    finish()
                }
            }
        })
    }
    /**
     * Applies the same view changes as onPageSelected does for the last page, triggered directly
     * by the next button.
     */
    private fun loadLastScreen(){
       binding.btnEnter.visibility=View.VISIBLE
        binding.btnNext.visibility=View.INVISIBLE
        binding.pageIndicatorView.visibility= View.INVISIBLE

        binding.btnEnter.animation = enterButtonAnimation
        binding.btnEnter.invalidate()

    }


    companion object {
        /**
         * Intent extra key read in onCreate as a boolean, defaulting to false.
         */
        const val ISFROMHOME = "isfromhome"
    }
}
