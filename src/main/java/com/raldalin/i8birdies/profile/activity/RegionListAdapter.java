/*
 * Turns a flat list of named items into an alphabetical list with single-letter header rows, and
 * maps index letters to list positions. setRegions sorts the input, groups it by the upper-cased
 * first character (sending non-letters to "#"), and records each header letter in sectionLetters
 * in order. getSectionLetters and getPositionForLetter read that state. getItemView inflates one
 * of two layouts, chosen by getItemViewType (0 for headers, 1 for regions), and shows a check on
 * the row whose id equals selectedId.
 */
package com.raldalin.i8birdies.profile.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithName;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.util.ViewUtils;

public class RegionListAdapter extends MyListView.GenericListAdapter<RegionListAdapter.RegionItem> {
	/**
	 * Matches one character that is not an ASCII letter; it is used through String.matches in the
	 * comparator and as a compiled Pattern when grouping.
	 */
	String nonLetterPattern = "[^A-Za-z]";
	
	List<String> sectionLetters = Lists.newArrayList();
	
    BaseId selectedId;

	public RegionListAdapter(Activity activity) {
	    super(activity);
	}

	@Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
    	ViewHolder holder;
  	   	// Since getViewTypeCount reports 2, recycled views come back within the same type, so the
  	   	// reused holder matches the type being bound.
  	   	if (convertView != null && convertView.getTag() instanceof ViewHolder) {
   		   holder = (ViewHolder) convertView.getTag();
   	    } else {
	    	if (type == 1) {
	    		convertView = LayoutInflater.from(context).inflate(R.layout.address_autocomplete_item, parent, false);
		        holder = new ItemHolder(convertView);
		        convertView.setTag(holder);	    		
	    	} else {
	    		convertView = LayoutInflater.from(context).inflate(R.layout.address_autocomplete_header_letter_item, parent, false);
		        holder = new HeaderHolder(convertView);
		        convertView.setTag(holder);	    		
	    	}
   	    }
  	   	final RegionItem item = getItem(position);
  	   	if (type == 1) {
  	   		ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.nameView.setText(item.name);
            // With no selectedId set, equals returns false and every check icon stays hidden.
            if (item.id.equals(selectedId)) {
            	itemHolder.checkView.setVisibility(View.VISIBLE);
            } else {
            	itemHolder.checkView.setVisibility(View.GONE);
            }
  	   	} else {
  	   		HeaderHolder headerHolder= (HeaderHolder) holder;
  	   		// Header rows carry null name and id, so only their letter is read.
  	   		HeaderItem header = (HeaderItem) item;
  	   		headerHolder.letterView.setText(header.letter);
  	   	}

	    return convertView;
    }
    
    @Override
    public int getItemViewType(int position)
    {
    	RegionItem regionItem = getItem(position);
        if (regionItem  instanceof HeaderItem)
        {
         return 0;
        }else
        {
         return 1;
        }
    }

    @Override
    public int getViewTypeCount()
    {
     return 2;
    }

    private interface ViewHolder {}
    private static class ItemHolder implements ViewHolder {
		private TextView nameView;
		private ImageView checkView;

    	ItemHolder(View view) {
	        checkView = (ImageView) ViewUtils.findChildView(view, R.id.check_icon);
	        nameView = (TextView) ViewUtils.findChildView(view, R.id.name_view);
        }
    }
    
    private static class HeaderHolder implements ViewHolder {
		private TextView letterView;

    	HeaderHolder(View view) {
	        letterView = (TextView) ViewUtils.findChildView(view, R.id.header_letters);
        }
    }
    
    public static class RegionItem {
	    public final String name;
	    public final String subtitle;
	    public final BaseId id;

        public RegionItem(String name, String subtitle, BaseId id) {
	        this.name = name;
	        this.subtitle = subtitle;
	        this.id = id;
        }
    }
    
    public static class HeaderItem extends RegionItem {
	    public final String letter;

        public HeaderItem(String letter) {
        	super(null, null, null);
	        this.letter = letter;
        }
    }

	public void setRegions(List<? extends WithName> items) {
		List<RegionItem> list = Lists.newArrayList();
		
		Collections.sort(items, new Comparator<WithName>() {

			@Override
			public int compare(WithName o1, WithName o2) {
				// Names starting with a non-letter sort first; the rest sort case-insensitively.
				// For example, "beta", "8 Mile", "Alpha" becomes "8 Mile", "Alpha", "beta".
				boolean nonLetter1 = o1.getName().substring(0, 1).toUpperCase().matches(nonLetterPattern);
				boolean nonLetter2 = o2.getName().substring(0, 1).toUpperCase().matches(nonLetterPattern);
				if (nonLetter1 != nonLetter2) {
					return nonLetter1 ? -1 : 1;
				}
				return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
			}
		});
		
		Pattern pattern = Pattern.compile(nonLetterPattern);
        // An empty input leaves both the current rows and sectionLetters unchanged.
        if (!CollectionUtils.isEmpty(items)) {
			sectionLetters.clear();
			String previousStartLetter = "";
	        for (int i = 0; i < items.size(); i++) {
	        	WithName item = items.get(i);
		    	String currentStartLetter = item.getName().substring(0, 1).toUpperCase();
                // Names not starting with a letter are grouped under "#"
                if (pattern.matcher(currentStartLetter).matches()) {
                    currentStartLetter = "#";
                }
		    	
		    	// Because the sort keeps equal first letters together, each letter opens exactly
		    	// one header. For example, "8 Mile", "Alpha", "Avon", "Beta" gives the rows #, 8
		    	// Mile, A, Alpha, Avon, B, Beta and the section letters [#, A, B].
		    	if (!StringUtils.equalsNullSafe(previousStartLetter, currentStartLetter)) {
		        	list.add(new HeaderItem(currentStartLetter));
		        	sectionLetters.add(currentStartLetter);
		        	previousStartLetter = currentStartLetter;
		    	}
		    	// Region rows get no subtitle; their id comes from the WithId side of the item.
		    	list.add(new RegionItem(item.getName(), null, ((WithId) item).getId()));
	        }
	        setList(list);
        }
	}
	
	public String[] getSectionLetters() {
        return sectionLetters.toArray(new String[0]);
    }
	
	/**
	 * Needs at least one section letter, since it reads index 0. The first letter maps straight to
	 * the top. Any other letter selects the first header that starts with it, skipping a header
	 * equal to the skipped_section_header string. No match gives 0.
	 */
	public int getPositionForLetter(String letter) {
		if (StringUtils.equalsNullSafe(letter, sectionLetters.get(0))) {
			return 0;
		}
		List<RegionItem> items = getList();
		for (int i = 0; i < items.size(); i++) {
			RegionListAdapter.RegionItem item = items.get(i);
			if (item instanceof HeaderItem) {
				HeaderItem headerItem = (HeaderItem) item;
				if (!StringUtils.equalsNullSafe(headerItem.letter, AppUtil.getString(R.string.skipped_section_header))
						&& headerItem.letter.startsWith(letter)) {
					return i;
				}
			}
		}
		return 0;
	}

    /**
     * Only stores the id; the check mark changes the next time rows are bound.
     */
    public void setSelectedId(BaseId baseId) {
	    this.selectedId = baseId;
    }
}
