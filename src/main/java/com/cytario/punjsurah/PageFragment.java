/*
 * Shows the image for one page and records that page as the saved reading place. PageAdapter
 * passes the page number as an argument; onCreate reads it and opens one preferences editor, and
 * onCreateView inflates the layout, picks the drawable from the number and saves the number. A
 * page already on screen when its view is built saves from onCreateView, while one built
 * beforehand saves from setUserVisibleHint once the pager shows it. Both paths write the same two
 * keys, "cp" and "resume", to the "PS" file, so the page shown last is the one kept.
 */
package com.cytario.punjsurah;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class PageFragment extends Fragment
{
    /**
     * Found in onCreateView from the inflated layout and given the page's drawable there; it is
     * not read elsewhere in this class.
     */
    TouchImageView imageView;
    /**
     * One-based page number from the "current_page" argument, 1 to 38 when the fragment comes from
     * PageAdapter; it picks the drawable and is the value saved.
     */
    int currentPage;
    /**
     * preferences and editor are set once in onCreate and reused for every write made in
     * onCreateView.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Runs before onCreateView, so currentPage and editor are ready when the view is built;
     * setUserVisibleHint can be called before this runs, which is why it checks editor for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // getArguments returns null for a fragment created without setArguments, and the next line
        // would then throw, so the fragment must be built with a bundle as PageAdapter does.
        Bundle b=getArguments();
        // If the bundle lacks the key, the page falls back to 5, which onCreateView shows as
        // drawable pg34 and saves as page 5.
        currentPage=b.getInt("current_page",5);
        // MODE_PRIVATE keeps the "PS" file private to the app. The "cp" and "resume" keys written in
        // onCreateView live in this file.
        preferences=getActivity().getSharedPreferences("PS",Context.MODE_PRIVATE);
        // One editor is kept for the fragment, so each commit in onCreateView writes only the two puts made
        // just before it.
        editor= preferences.edit();

    }

    /**
     * Depends on onCreate having set currentPage and editor first. Otherwise editor is null and the first
     * put throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself; passing container still lets the layout's own size parameters apply.
        View rootView = inflater.inflate(R.layout.myfragment_layout, container, false);
            // The layout must hold a TouchImageView with id iv: a missing view makes the first
            // setImageResource throw, and another view type makes this cast throw.
            imageView=(TouchImageView)rootView.findViewById(R.id.iv);

        // Page numbers map to the drawables in reverse order
        if(currentPage==38)
        {
            imageView.setImageResource(R.drawable.pg1);
            // putInt and putString only stage values in the editor; nothing reaches the file until
            // commit runs.
            editor.putInt("cp",currentPage);
            // The same number is kept under two keys, as an int and as its decimal text, and every
            // write in this class sets both together.
            editor.putString("resume",String.valueOf(currentPage));
            // commit writes synchronously and returns only after the write. Only the page on screen
            // commits; a neighbour that the pager builds beside it is saved when it is shown.
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==37)
        {
            imageView.setImageResource(R.drawable.pg2);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==36)
        {
            // Page 36 gives pg3, since 36 + 3 = 39, the sum every branch keeps.
            imageView.setImageResource(R.drawable.pg3);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==35)
        {
            imageView.setImageResource(R.drawable.pg4);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==34)
        {
            imageView.setImageResource(R.drawable.pg5);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==33)
        {
            imageView.setImageResource(R.drawable.pg6);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==32)
        {
            imageView.setImageResource(R.drawable.pg7);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==31)
        {
            imageView.setImageResource(R.drawable.pg8);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==30)
        {
            imageView.setImageResource(R.drawable.pg9);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==29)
        {
            // Page 29 shows pg10: 39 - 29 = 10.
            imageView.setImageResource(R.drawable.pg10);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==28)
        {
            imageView.setImageResource(R.drawable.pg11);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==27)
        {
            imageView.setImageResource(R.drawable.pg12);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==26)
        {
            imageView.setImageResource(R.drawable.pg13);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==25)
        {
            imageView.setImageResource(R.drawable.pg14);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==24)
        {
            imageView.setImageResource(R.drawable.pg15);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==23)
        {
            imageView.setImageResource(R.drawable.pg16);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==22)
        {
            // Page 22 shows pg17. The page count of 38 in PageAdapter and the sum of 39 used here
            // must agree, or the pager offers pages with no drawable branch.
            imageView.setImageResource(R.drawable.pg17);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==21)
        {
            imageView.setImageResource(R.drawable.pg18);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==20)
        {
            imageView.setImageResource(R.drawable.pg19);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==19)
        {
            imageView.setImageResource(R.drawable.pg20);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==18)
        {
            imageView.setImageResource(R.drawable.pg21);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==17)
        {
            imageView.setImageResource(R.drawable.pg22);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==16)
        {
            imageView.setImageResource(R.drawable.pg23);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==15)
        {
            imageView.setImageResource(R.drawable.pg24);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==14)
        {
            imageView.setImageResource(R.drawable.pg25);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==13)
        {
            // Page 13 shows pg26; like every branch, it saves 13, the page number, not 26, the
            // drawable number.
            imageView.setImageResource(R.drawable.pg26);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==12)
        {
            imageView.setImageResource(R.drawable.pg27);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==11)
        {
            imageView.setImageResource(R.drawable.pg28);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==10)
        {
            imageView.setImageResource(R.drawable.pg29);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==9)
        {
            imageView.setImageResource(R.drawable.pg30);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==8)
        {
            imageView.setImageResource(R.drawable.pg31);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==7)
        {
            imageView.setImageResource(R.drawable.pg32);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==6)
        {
            imageView.setImageResource(R.drawable.pg33);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==5)
        {
            imageView.setImageResource(R.drawable.pg34);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==4)
        {
            imageView.setImageResource(R.drawable.pg35);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==3)
        {
            imageView.setImageResource(R.drawable.pg36);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==2)
        {
            imageView.setImageResource(R.drawable.pg37);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else if(currentPage==1)
        {
            // Page 1 is the last image branch and shows the highest drawable, pg38, so pager
            // position 0 shows pg38 and position 37 shows pg1.
            imageView.setImageResource(R.drawable.pg38);
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            if(getUserVisibleHint()) editor.commit();
        }
        else
        {
            // Any number outside 1 to 38, such as one from a bundle built elsewhere, sets no
            // image, so the view keeps what the layout gave it, yet the number is still saved as
            // the reading place.
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            // A hidden page leaves the two puts staged in the shared editor; the next commit on
            // it, from setUserVisibleHint, writes them with whatever it puts itself.
            if(getUserVisibleHint()) editor.commit();
        }
        // The same view is returned from every branch; only its image and the saved number differ.
        return rootView;
    }

    /**
     * The pager marks the page on screen as visible. A page built before it is shown saves itself here; one built
     * while shown saves in onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super records the hint first, so getUserVisibleHint returns the new value in a later
        // onCreateView of this fragment.
        super.setUserVisibleHint(isVisibleToUser);
        // editor is null until onCreate runs, so a hint that comes earlier saves nothing here and
        // leaves saving to onCreateView, which checks the hint itself. A hint of false never
        // writes.
        if(isVisibleToUser && editor != null) {
            editor.putInt("cp",currentPage);
            editor.putString("resume",String.valueOf(currentPage));
            // Turning to page 12 thus saves cp 12 and resume "12", replacing whatever page was
            // saved before.
            editor.commit();
        }
    }

}
