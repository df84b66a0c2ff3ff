/*
 * Shows one information page in a WebView, chosen by the integer "id" extra that
 * NP_MainActivity.openContentView puts in the launching Intent. onCreate sets up the toolbar with
 * an Up arrow and maps the id to a toolbar title. It then either loads an inline HTML string or
 * loads a remote page. onOptionsItemSelected turns the Up arrow into a back press. The ids are the
 * view ids of the drawer items, so the drawer entry that was tapped and the page shown here share
 * one constant.
 */
package com.melneria.np.np_apps;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ContentViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran just
        // before; every later setTitle call in this method depends on the same order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        WebView webView = (WebView) findViewById(R.id.webview);
        // JavaScript is switched on before any load call, so both the inline pages and the remote
        // page are loaded with it enabled.
        webView.getSettings().setJavaScriptEnabled(true);

        // With no "id" extra the contact page is the fallback, so launching this activity without
        // extras still shows content.
        int contentId = intent.getIntExtra("id", R.id.nav_item_contact);
        // This stays empty unless one of the inline branches fills it; only those branches reach
        // the load call at the end of the method.
        String html_content = "";
        // Each branch sets the toolbar title to match its page. The first four branches build
        // inline HTML that starts with the same body style string, so a font or colour change has
        // to be repeated in each of them.
        if (contentId == R.id.nav_item_contact) {
            getSupportActionBar().setTitle("Contact Us / Feedback");
            html_content = "<html><body style='font-family: -apple-system, Helvetica, Arial, sans-serif;font-size: 18px;color:#222222'>" +
                    "<b>Mail</b>" + "<br>" +
                    "<a href='mailto:support@riverside.example'>support@riverside.example</a>" + "<br><br>" +
                    "<b>SMS</b>" + "<br>" +
                    "<a href='sms:55500123'>55500123</a>" + "<br><br>" +
                    "<b>IT Helpdesk</b>" + "<br>" +
                    "Block A Level 2" + "<br>" + "</body><html>";
        } else if (contentId == R.id.nav_item_aboutus) {
            getSupportActionBar().setTitle("About Us");
            html_content = "<html><body style='font-family: -apple-system, Helvetica, Arial, sans-serif;font-size: 18px;color:#222222'>" +
                    "<b>A\u200bbout Riverside Institute</b>" +
                    "<p>Inaugurated in 1963 as Lakeside Academy with only 116 students, Riverside Institute (RI) has grown from its humble beginnings to establish itself as one of Singapore's leading institutions of higher learning. Today, the institute has a full-time enrolment of more than 16,000 students.</p>" +
                    "<br>" +
                    "<b>Our Mission</b>" +
                    "<p>To nurture lifelong learners who are imbued with 21st century competencies and valued at the workplace and by society.</p>" +
                    "<br>" +
                    "<b>Our Vision</b>" +
                    "<ul>" +
                    "<li>Passion for learning</li>" +
                    "<li> Values for life. </li>" +
                    "<li>Graduates who are ready for a global workplace.</li>" +
                    "</ul>" +
                    "</p>" +
                    "<br>" +
                    "<b>Our Values</b>" +
                    "<ul>" +
                    "<li>Upholding integrity.</li>" +
                    "<li>Striving for excellence.</li>" +
                    "<li> Embracing innovation.</li>" +
                    "<li>Serving the community.</li>" +
                    "</body><html>";
        } else if (contentId == R.id.nav_item_termsofuse) {
            getSupportActionBar().setTitle("Terms of Use");
            html_content = "<html><body style='font-family: -apple-system, Helvetica, Arial, sans-serif;font-size: 18px;color:#222222'>" +
                    "<b>DISCLAIMER</b>" +
                    "<p>Riverside Institute owns and maintains this mobile app as a service to its staff. We invite you to use this mobile app frequently, subject to the restrictions outlined below.</p>" +
                    "<br>" +
                    "<b>No Warranties</b>" +
                    "<p>Information provided by this mobile app is provided \"as is\" without warranty of any kind, either express or implied, including without limitation warranties of merchantability, fitness for a particular purpose and non-infringement. Riverside Institute provides, with reasonable effort, accurate and up-to-date information in this mobile app. It does not, however, make any warranties or representations as to its accuracy or completeness. It periodically adds, changes, improves or updates the information and documents in this mobile app without notice.</p>" +
                    "<br>" +
                    "<b>Limitation of Liability</b>" +
                    "<p>Riverside Institute assumes no liability or responsibility for any errors or omissions in the content of its mobile app. You are using the mobile app at your own risk. Under no circumstances shall Riverside Institute or any other party involved in creating, producing or delivering the contents of this mobile app be liable to you or any other person for any direct, indirect, special, incidental or consequential damages arising from your access to, or use of, this mobile app.</p>" +
                    "<br>" +
                    "<b>Use of Logo</b>" +
                    "<p>The use, reproduction, copying, or redistribution of the Riverside Institute and mobile app logos are strictly prohibited. Written permission must be obtained from the Corporate Communications Office for any such request.</p>" +
                    "</body><html>";
        } else if(contentId == R.id.nav_item_privacy){
            getSupportActionBar().setTitle("Privacy Statement");
            html_content = "<html><body style='font-family: -apple-system, Helvetica, Arial, sans-serif;font-size: 18px;color:#222222'>" +
                    "<b>RIVERSIDE INSTITUTE PRIVACY STATEMENT</b>" +
                    "<ol type='1'>" +
                    " <li>This is a Riverside Institute (RI) electronic service. RI is a government agency.</li>" +

                    "<li>If you provide us with personally identifiable data,</li>" +
                    "<ol type=\"a\">" +
                    " <li>We may share necessary data with other Government agencies, so as to serve you in the most efficient and effective way unless such sharing is prohibited by law.</li>" +
                    "<li>We will NOT share your Personal Data with non-Government entities, except where such entities have been authorised to carry out specific Government services.</li>" +
                    "<li>For your convenience, we may also display to you data you had previously supplied us or other Government agencies. This will speed up the transaction and save you the trouble of repeating previous submissions. Should the data be out-of-date, please supply us the latest data.</li>" +
                    "</ol>" +
                    " <li>To safeguard your personal data, all electronic storage and transmission of personal data are secured with appropriate security technologies.</li>" +
                    "<li>Please contact RI at <a href='mailto:privacy@riverside.example'>privacy@riverside.example</a> if you:</li>" +
                    "<ol type=\"a\">" +
                    " <li>have any enquiries or feedback on our data protection policies and procedures,</li>" +
                    "<li>need more information on or access to the data which you have provided to us in the past.</li>" +
                    "</ol>" +
                    " </ol>" +
                    " </body><html>";
        }else if (contentId == R.id.nav_item_report_vulnerability) {
            // This branch loads a remote page instead of inline HTML and returns early, so it
            // never reaches loadDataWithBaseURL below.
            getSupportActionBar().setTitle("Report Vulnerability");
            webView.loadUrl("https://www.tech.gov.sg/report_vulnerability");
            return;
        } else {
            // Any id not matched above returns here, leaving the WebView empty and the toolbar
            // title at its default.
            return;
        }
        // The page is built from the string alone, given with its MIME type and encoding; the base
        // URL and history URL are null, so there is no origin for resolving relative links.
        webView.loadDataWithBaseURL(null, html_content, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the Up arrow enabled in onCreate.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Treating Up as a back press returns to whichever activity launched this one instead
            // of starting a parent activity; returning true marks the event as handled.
            onBackPressed();
            return true;
        }
        // Every other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
