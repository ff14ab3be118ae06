/*
 * Shows saved downloads in a RecyclerView whose rows are interleaved with a blank header row and
 * native ad slots, and lets each item be opened, shared or deleted. Row count and the
 * position-to-item mapping follow one layout: position 0 is the spacer, every fifth position after
 * it is an ad, and the rest map back into the list. A tap on a row goes to the listener as a video
 * or image click. The overflow icon opens a two-entry menu: Share builds a FileProvider send
 * intent, and Delete asks for confirmation, removes the stored record through the DAO and drops
 * the item from the shared list.
 */
package app.mobile.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.download.db.MobileProgressDao;
import app.download.listener.MobileItemClickListener;
import app.download.model.CreationItem;

import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.video.fb.downloader.videos.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CreationsMobileAdapter extends RecyclerView.Adapter<CreationsMobileAdapter.MobileItemViewHolder> {

    private Context context;
    private ArrayList<CreationItem> list;
    private MobileItemClickListener callback;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private int MOBILE_ADV_TYPE = 0;
    private int MOBILE_ITEM_TYPE = 1;
    private int MOBILE_SPACE_TYPE = 2;
    /**
     * Room DAO taken from the database singleton in the constructor; only the delete confirmation
     * dialog uses it.
     */
    private MobileProgressDao mobileAppDeletedDao;

    public CreationsMobileAdapter(Context context, ArrayList<CreationItem> list, MobileItemClickListener callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        mobileAppDeletedDao = MobileAppDeletedDb.getMobileDbInstance(context).getAppDeletedDao();
    }

    @Override
    public int getItemCount() {
        // Adds one spacer plus one ad slot per four items, using integer division. For 8 items: 8
        // + 8/4 + 1 = 11 rows, with the spacer at 0, ads at 5 and 10 and items at 1–4 and 6–9. An
        // empty list still gives one row, the spacer.
        return list.size() + Math.round((list.size()/4 + 1));
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onBindViewHolder and getItemCount: 0 is the spacer, positions 5, 10, 15
        // and so on are ads, and every other position is an item.
        if (position == 0) return MOBILE_SPACE_TYPE;
        else if (position % 5 == 0) return MOBILE_ADV_TYPE;
        else return MOBILE_ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(final MobileItemViewHolder holder, final int position) {
        // Spacer and ad rows get no binding here; the ad request happens once, when its holder is
        // created.
        if (position == 0) {

        } else if (position % 5 == 0) {

        } else {
            // Subtracts the spacer and the ads at or before this position to get the list index.
            // Position 4 gives 4 - (0 + 1) = 3; position 6 gives 6 - (1 + 1) = 4, the item right
            // after the first ad.
            int nPos = position - Math.round((position/5 + 1));
            final CreationItem model = list.get(nPos);
            final File itemImageFile = new File(model.getImagePath());
            Glide.with(context).load
                (model.getImagePath())
                    .into(holder.ivImage);
            holder.tvFileName.setText(itemImageFile.getName());
            // File.lastModified returns 0 for a file that does not exist, so such a row shows the
            // epoch date.
            Date lastModDate = new Date(itemImageFile.lastModified());
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            holder.tvDate.setText("Date: " + sdf.format(lastModDate));
            // Whole kilobytes by integer division. For example, 3,500,000 bytes gives 3417 KB,
            // which the branches below print as 3 MB because each step also truncates.
            int sizeInKb = Integer.parseInt(String.valueOf(itemImageFile.length()/1024));
            String mFileSize = "";
            // A size of 1024 × 1024 × 1024 KB or more matches no branch and leaves the size text
            // empty.
            if (sizeInKb < 1024) {
                mFileSize = sizeInKb + " KB";
            } else if (sizeInKb < (1024*1024)) {
                mFileSize = (sizeInKb/1024) + " MB";
            } else if (sizeInKb < (1024*1024*1024)) {
                mFileSize = (sizeInKb/(1024*1024)) + " GB";
            }
            holder.tvSize.setText("Size: " + mFileSize);
            // Visibility is set in both branches because holders are recycled between image and
            // video rows.
            if (model.isVideo()) {
                holder.ivPlayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ivPlayIcon.setVisibility(View.GONE);
            }
            // The listener captures this bind's model, so a recycled holder reports the item it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (model.isVideo()) {
                        callback.onVideoMobileItemClicked(model);
                    } else {
                        callback.onImageMobileItemClicked(model);
                    }
                }
            });

            // Passes the File built above, so share and delete act on the item's image path.
            holder.ivPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMobilePowerMenu(holder.ivPopUp, model, itemImageFile);
                }
            });
        }
    }

    @Override
    public MobileItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All three layouts share one holder class; on a layout lacking the item ids those fields
        // come back null, and only item rows read them.
        View view = null;
        if (viewType == MOBILE_SPACE_TYPE) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_app_empty_for_ads, viewGroup, false);
        } else if (viewType == MOBILE_ITEM_TYPE) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_item_mobile_creation, viewGroup, false);
        } else if (viewType == MOBILE_ADV_TYPE) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_app_native_ad_layout, viewGroup, false);
            // The ad layout's root must be a LinearLayout for this cast. The ad is requested per
            // created holder rather than per bind, so recycling an ad holder makes no new request
            // here.
            AdHelper.loadMobileAdMobNativeAd(context, (LinearLayout) view);
        }
        return new MobileItemViewHolder(view);
    }

    public class MobileItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImage, ivPlayIcon, ivPopUp;
        public TextView tvFileName, tvDate, tvSize;

        public MobileItemViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvSize = itemView.findViewById(R.id.tvSize);
            ivPlayIcon = itemView.findViewById(R.id.ivPlayIcon);
            ivPopUp = itemView.findViewById(R.id.ivPopUp);
        }
    }

    /**
     * Builds a fresh popup on each tap of the overflow icon and anchors it under that icon. Any
     * exception while building or showing it is printed, and the menu then does not appear.
     */
    private void showMobilePowerMenu(View target, CreationItem model, File file) {
        try {
            PowerMenu.Builder builder = new PowerMenu.Builder(context);
            final PowerMenu creationsMobileMenu = builder.build();
            // The order of addItem calls sets the positions the click handler switches on: Share
            // is 0, Delete is 1.
            PowerMenuItem share = new PowerMenuItem("Share", R.drawable.icon_share, false);
            creationsMobileMenu.addItem(share);

            PowerMenuItem delete = new PowerMenuItem("Delete", R.drawable.icon_bin, false);
            creationsMobileMenu.addItem(delete);

            creationsMobileMenu.setAnimation(MenuAnimation.SHOWUP_TOP_LEFT);
            creationsMobileMenu.setMenuRadius(20);
            creationsMobileMenu.setMenuShadow(5);
            creationsMobileMenu.setTextColor(ContextCompat.getColor(context, R.color.colorAppBlack));
            creationsMobileMenu.setTextGravity(Gravity.CENTER);
            creationsMobileMenu.setTextSize(18);
            creationsMobileMenu.setIconSize(24);
            creationsMobileMenu.setMenuColor(0xFFFFFFFF);
            creationsMobileMenu.setSelectedMenuColor(0xFFFFFFFF);
            creationsMobileMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                @Override
                public void onItemClick(int position, PowerMenuItem item) {
                    switch (position) {
                        case 0:
                            if (model.isVideo()) {
                                shareToAllAppsVideo(file);
                            } else {
                                shareToAllApps(file);
                            }
                            creationsMobileMenu.setSelectedPosition(position);
                            creationsMobileMenu.dismiss();
                            break;
                        case 1:
                            // Only opens the confirmation dialog; the removal itself happens in
                            // its positive button.
                            deleteImgUsingRoom(file, model);
                            creationsMobileMenu.setSelectedPosition(position);
                            creationsMobileMenu.dismiss();
                            break;
                    }
                }
            });
            creationsMobileMenu.showAsDropDown(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then deletes the DAO record keyed by the item's image path. It also
     * removes the item from the list reference passed to the constructor, so the caller's own list
     * shrinks too.
     */
    private void deleteImgUsingRoom(File fileImage, final CreationItem model) {
        new AlertDialog.Builder(context)
                .setTitle("Delete File")
                .setMessage("Are you sure to delete this file?")
                .setCancelable(true)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String TAG = "CreationsLog";
                        // The counts before and after each come from a full getAllModels query and
                        // serve only the log.
                        Log.d(TAG, "Size Before Delete: " + mobileAppDeletedDao.getAllModels().size());
                        mobileAppDeletedDao.deleteByPath(model.getImagePath());
                        // list.remove matches by equals and drops the first equal item. A full
                        // refresh follows because one removal shifts every later item and ad
                        // position.
                        list.remove(model);
                        notifyDataSetChanged();
                        Log.d(TAG, "Size After Delete: " + mobileAppDeletedDao.getAllModels().size());
                        Toast.makeText(context, "File is Deleted successfully", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Confirmation dialog that works on the file on disk instead of a stored record. The item
     * leaves the list before any attempt. It then tries File.delete, then deleting the canonical
     * file, then Context.deleteFile by bare name, which only reaches the app's private files
     * directory. The toast follows these attempts unless an exception skips it. If the file does
     * not exist, only the dismiss runs.
     */
    private void deleteThisImg(File fileImage, final CreationItem model) {
        new AlertDialog.Builder(context)
                .setTitle("Delete File")
                .setMessage("Are you sure to delete this file?")
                .setCancelable(true)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String TAG = "CreationsLog";
                        if (fileImage.exists()) {
                            try {
                                Log.d(TAG, "Path: " + fileImage.getAbsolutePath());
                                list.remove(model);
                                Log.d(TAG, "First Try: ");
                                // A successful delete, or a file already gone, ends the attempts
                                // here.
                                if (fileImage.delete() || !fileImage.exists()) {
                                } else {
                                    Log.d(TAG, "Second Try: ");
                                    fileImage.getCanonicalFile().delete();
                                    if (fileImage.exists()) {
                                        Log.d(TAG, "Third Try: ");
                                        context.deleteFile(fileImage.getName());
                                        Log.d(TAG, "After Third " + fileImage.exists());
                                    }
                                }
                                notifyDataSetChanged();
                                Toast.makeText(context, "File is Deleted successfully", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Log.d(TAG, "Delete Exce: " + e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shares an image through the system chooser. FileProvider.getUriForFile throws
     * IllegalArgumentException for a file outside the paths configured for this authority; the
     * catch swallows it, and the tap then does nothing.
     */
    private void shareToAllApps(File result) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri shareUri = FileProvider.getUriForFile(context, "com.video.fb.downloader.videos", result);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setType("image/*");
            context.startActivity(Intent.createChooser(intent, "Share Image using Using"));
        } catch (Exception ignored) {

        }
    }

    /**
     * Same flow as shareToAllApps but with a video MIME type. In both methods the authority string
     * must match the FileProvider declared for the app.
     */
    private void shareToAllAppsVideo(File result) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
                Uri shareUri = FileProvider.getUriForFile(context, "com.video.fb.downloader.videos", result);
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setType("video/*");
            context.startActivity(Intent.createChooser(intent, "Share Video using Using"));
        } catch (Exception ignored) {

        }
    }
}
