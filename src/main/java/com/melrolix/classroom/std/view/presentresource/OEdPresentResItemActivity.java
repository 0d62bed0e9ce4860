/*
 * Shows one presented resource item to a student. On creation it reads a session id from the
 * intent extras or from saved state, reports the student online, and runs loadData. loadData
 * fetches the session, the item, its favourite status and a preview bitmap in a background task.
 * When the task finishes, refreshButtonStatus, refreshPresItemTitle and refreshFavouriteImage
 * update the screen from the shared preResItem field, which stays null until the background work
 * assigns it. Button handlers then send the item to a viewer activity, to a web URL, or to a local
 * download-and-open, chosen by file type, suffix and whether a web URL is set.
 */
package com.melrolix.classroom.std.view.presentresource;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alexvasilkov.gestures.Settings;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.media.GifViewActivity;
import com.melrolix.classroom.std.view.media.ImageViewActivity;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdGestureImageView;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.FavouriteResourceDTO;
import com.melrolix.model.PreResItemSessionEntity;
import com.melrolix.model.PresentResourceItemDTO;
import com.melrolix.model.ResourceDTO;

import java.io.File;

import org.apache.commons.lang3.tuple.Pair;

public class OEdPresentResItemActivity extends OEdSvcAwareBaseActivity {
	private RelativeLayout layoutRoot;
	private ImageView ivItemFavourite;
	private OEdTextView tvPresItemTitle;
	/**
	 * Null until loadData's background work assigns it; it is written on that worker thread and
	 * read by UI callbacks afterwards.
	 */
	private PresentResourceItemDTO preResItem;
	private View llToolbar;

	private OEdGestureImageView ivResItem;
	private ImageButton bnDownloadResAndOpenForce;
	private ImageButton bnDownloadResAndOpen;
	private ImageButton bnOpenOrigImage;
	private ImageButton ibPlay, ibPlayForDoc;

	/**
	 * Zero means no session, so nothing is loaded; onSaveInstanceState stores it so a recreated
	 * activity reloads the same item.
	 */
	private long preResItemSessionId;

	@Override
	public ViewGroup getRootLayout() {
		return this.layoutRoot;
	}

	@Override
	protected void preDoOnCreate() {
		// The root layout is cached here so that getRootLayout returns the inflated view.
		this.setContentView(R.layout.activity_oed_std_present_res_item);
		layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		super.addToolBox();
		ivItemFavourite = (ImageView) findViewById(R.id.ivItemFavourite);
		// Stays disabled until refreshButtonStatus sees a loaded item, because
		// switchResourceItemFavourite dereferences preResItem without a null check.
		ivItemFavourite.setEnabled(false);
		ivItemFavourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchResourceItemFavourite();
			}
		});

		llToolbar = findViewById(R.id.llToolbar);
		
		ivResItem = (OEdGestureImageView) findViewById(R.id.ivResItem);
		// Allows zoom up to 10x, panning, double tap and rotation, with the image fitted inside
		// the view, centred and without overscroll.
		ivResItem.getController().getSettings().setMaxZoom(10f).setPanEnabled(true).setZoomEnabled(true)
				.setDoubleTapEnabled(true).setRotationEnabled(true).setRestrictRotation(true)
				.setOverscrollDistance(0f, 0f).setOverzoomFactor(10.f).setFillViewport(false)
				.setFitMethod(Settings.Fit.INSIDE).setGravity(Gravity.CENTER);

		bnDownloadResAndOpenForce = (ImageButton) findViewById(R.id.bnDownloadResAndOpenForce);
		// In both download buttons a web URL takes priority over the stored file, so the button
		// opens a browser link instead of downloading.
		bnDownloadResAndOpenForce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (preResItem != null && preResItem.getFlResource() != null) {
					if (preResItem.getWebUrl() == null) {
						// The force flag is passed straight to
						// OEdResourceUtils.openOrDownloadResFile; the other button passes false.
						OEdPresentResItemActivity.this.downloadResAndOpen(preResItem.getFlResource(), true);
					} else {
						OEdPresentResItemActivity.this.openWebURL(preResItem.getWebUrl());
					}
				}
			}
		});

		bnDownloadResAndOpen = (ImageButton) findViewById(R.id.bnDownloadResAndOpen);
		bnDownloadResAndOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (preResItem != null && preResItem.getFlResource() != null) {
					if (preResItem.getWebUrl() == null) {
						OEdPresentResItemActivity.this.downloadResAndOpen(preResItem.getFlResource(), false);
					} else {
						OEdPresentResItemActivity.this.openWebURL(preResItem.getWebUrl());
					}
				}
			}
		});

		bnOpenOrigImage = (ImageButton) findViewById(R.id.bnOpenOrigImage);
		bnOpenOrigImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only on images that have no web URL; GIFs go to GifViewActivity and other
				// images to ImageViewActivity, both given a URL built with the flags false and
				// true.
				if (preResItem != null
						&& preResItem.getFlResource() != null
						&& "image".equalsIgnoreCase(preResItem.getFlResource().getFileType())
						&& preResItem.getWebUrl() == null) {
					if (!"gif".equalsIgnoreCase(preResItem.getFlResource().getSuffix())) {
						String url = OEdResourceUtils.getResUrl(getApiService(),
								preResItem.getFlResource().getId(), false, true);
						Intent intent = new Intent(OEdPresentResItemActivity.this, ImageViewActivity.class);
						intent.putExtra("image_url", url);
						OEdPresentResItemActivity.this.startActivity(intent);
					} else {
						String url = OEdResourceUtils.getResUrl(getApiService(),
								preResItem.getFlResource().getId(), false, true);
						Intent intent = new Intent(OEdPresentResItemActivity.this, GifViewActivity.class);
						intent.putExtra("image_url", url);
						OEdPresentResItemActivity.this.startActivity(intent);
					}
				}
			}
		});

		ibPlay = (ImageButton) findViewById(R.id.ibPlay);
		ibPlayForDoc = (ImageButton) findViewById(R.id.ibPlayForDoc);
		// Both play buttons start hidden; refreshButtonStatus shows one of them after the item is
		// loaded.
		ibPlay.setVisibility(View.GONE);
		ibPlayForDoc.setVisibility(View.GONE);

		ibPlayForDoc.setOnClickListener((View v) -> this.openItem());

		ibPlay.setOnClickListener((View v) -> this.openItem());

		// At this point preResItem is still null, so this call only hides the two download
		// buttons; it runs again after a successful load.
		refreshButtonStatus();

		Bundle extras;
		// After recreation the saved bundle is used, and onSaveInstanceState puts the session id
		// into it.
		if (savedInstanceState == null) {
			extras = this.getIntent().getExtras();
		} else {
			extras = savedInstanceState;
		}
		if (extras != null) {
			this.preResItemSessionId = extras.getLong("intent_extra_pre_res_item_session_id", 0);
			if (this.preResItemSessionId != 0) {
				// The title view is looked up only on this path, and refreshPresItemTitle runs
				// only after a load started here.
				this.tvPresItemTitle = (OEdTextView) findViewById(R.id.tvPresItemTitle);
				String msgUnqId = extras.getString("intent_com_melrolix_std_sync_msg_unq_id", null);
				this.loadData(msgUnqId);
				reportOnline();
			}
		}
	}

	/**
	 * A successful response is ignored; a failure is logged and sent as an event with the stack
	 * trace.
	 */
	private void reportOnline() {
		getRayServiceJackson().reportPreResItemSessionOnline(this.preResItemSessionId, AppContext.getUid())
				.compose(applyOEdTransformers(false, false))
				.subscribe(resp -> { },
						e -> {
					Log.w("oed.std", e);
					SupportUtils.reportEvent(AppContext.getHttpUtils(),
							"pad_std_report_pre_res_item_session_online_failed",
							ExceptionUtils.stackTraceToString(e));
						});
	}

	/**
	 * Checks run in order: video that is not swf, then audio, then a gif suffix, then a document
	 * suffix. For example, a video with suffix swf falls through to the gif and document checks.
	 * For documents it clicks the force download button when no local copy exists and the plain
	 * one otherwise, so their web-URL routing is reused.
	 */
	private void openItem() {
		if (preResItem != null && preResItem.getFlResource() != null) {
			String fileType = preResItem.getFlResource().getFileType();
			String suffix = preResItem.getFlResource().getSuffix();
			if ("video".equalsIgnoreCase(fileType) && !"swf".equalsIgnoreCase(preResItem.getFlResource().getSuffix())) {
				String url = OEdResourceUtils.getResUrl(this.getApiService(), preResItem.getFlResource().getId(),
						false, false);
				Intent intent = new Intent(OEdPresentResItemActivity.this, VideoResourceActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("video_uri", url);
				startActivity(intent);
			} else if ("audio".equalsIgnoreCase(fileType)) {
				String url = OEdResourceUtils.getResUrl(this.getApiService(), preResItem.getFlResource().getId(),
						false, false);
				Intent intent = new Intent(OEdPresentResItemActivity.this, AudioResourceActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("audio_uri", url);
				startActivity(intent);
			} else if ("gif".equalsIgnoreCase(suffix)) {
				String url = OEdResourceUtils.getResUrl(getApiService(), preResItem.getFlResource().getId(),
						true, true);
				Intent intent = new Intent(OEdPresentResItemActivity.this, GifViewActivity.class);
				intent.putExtra("image_url", url);
				OEdPresentResItemActivity.this.startActivity(intent);
			} else if (FileUtils.isDoc(suffix)) {
				if (!checkFileExistence(preResItem)) {
					bnDownloadResAndOpenForce.performClick();
				} else {
					bnDownloadResAndOpen.performClick();
				}
			}
		}
	}

	/**
	 * Takes the state from its argument, unlike refreshFavouriteImage, which reads preResItem.
	 */
	private void setFavouriteImage(boolean isFavourite){
		if(isFavourite){
			ivItemFavourite.setBackgroundResource(R.drawable.favourite_btn_on);
		}else{
			ivItemFavourite.setBackgroundResource(R.drawable.favourite_btn_off);
		}
	}

	/**
	 * Sends the negated flag and flips the local flag only in the success callback, so the icon
	 * does not change when the request fails.
	 */
	private void switchResourceItemFavourite() {
		getRayService()
				.setResourceItemFavourite(preResItem.getId(),
						new FavouriteDTO.SetResourceItemFavouriteRequestDTO(preResItem.getResourceId(),
								!preResItem.isFavourite()))
				.compose(applyOEdTransformers())
				.subscribe(nil -> {
					preResItem.setFavourite(!preResItem.isFavourite());
					setFavouriteImage(preResItem.isFavourite());
				}, e -> {
					Log.e("oed.std", "Failed to set presence item favourite. "
							+ ExceptionUtils.stackTraceToString(e));
					showNetworkError();
				});
	}

	private void refreshPresItemTitle() {
		if (preResItem != null) {
			String titleText = normalizeTitle(preResItem.getResourceName());
			this.tvPresItemTitle.setText(titleText);
		}
	}

	/**
	 * Shortens a title for display. Example: "Introduction to Algebra.pptx" has a 4-character
	 * extension, which is under 5 and so is kept apart. The 23-character major part is cut to
	 * "Introduction" plus "..", giving "Introduction...pptx".
	 */
	private static String normalizeTitle(String title) {
		// an extension is kept apart only if it is shorter than this
		final int VALID_EXT_LEN = 5;
		// max length that a major name part may have
		final int VALID_MAJOR_LEN = 12;

		try {
			int pos = title.lastIndexOf('.');

			String major = title;
			String ext = "";
			// Requiring pos > 0 keeps names that only begin with a dot whole; an extension of 5 or
			// more characters stays inside the major part.
			if (pos > 0) {
				int extLen = title.length() - pos - 1;
				if (extLen > 0 && extLen < VALID_EXT_LEN) {
					major = title.substring(0, pos);
					ext = title.substring(pos);
				}
			}

			if (major.length() > VALID_MAJOR_LEN) {
				major = major.substring(0, VALID_MAJOR_LEN) + "..";
			}
			return major + ext;
		} catch (Exception e) {
			// A null title throws inside the try block and ends up here, so it is returned
			// unchanged.
			Log.e("ERROR", e.toString());
		}
		return title;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the session id is stored, under the same key that doCreate reads from the intent
		// extras.
		outState.putLong("intent_extra_pre_res_item_session_id", preResItemSessionId);
	}

	/**
	 * Sets which buttons are visible from the item's type. An image with a web URL shows only the
	 * plain download button, which opens that URL; an image without one shows open-original, or
	 * play for a GIF. Video other than swf, and any audio, show play; documents show the document
	 * play button. Anything else shows the force download button, plus the plain one when a local
	 * copy exists.
	 */
	private void refreshButtonStatus() {
		if (preResItem == null) {
			bnDownloadResAndOpenForce.setVisibility(View.GONE);
			bnDownloadResAndOpen.setVisibility(View.GONE);
		} else {
			this.ivItemFavourite.setEnabled(true);
			String fileType = preResItem.getFlResource() == null ? null : preResItem.getFlResource().getFileType();
			String suffix = preResItem.getFlResource() == null ? "" : preResItem.getFlResource().getSuffix();
			if ("image".equalsIgnoreCase(fileType)) {
				if (preResItem.getWebUrl() != null) {
					bnDownloadResAndOpenForce.setVisibility(View.GONE);
					bnDownloadResAndOpen.setVisibility(View.VISIBLE);
					bnOpenOrigImage.setVisibility(View.GONE);
				} else {
					bnDownloadResAndOpenForce.setVisibility(View.GONE);
					bnDownloadResAndOpen.setVisibility(View.GONE);
					bnOpenOrigImage.setVisibility(View.VISIBLE);
					if ("gif".equalsIgnoreCase(suffix)) {
						bnOpenOrigImage.setVisibility(View.GONE);
						ibPlay.setVisibility(View.VISIBLE);
					}
				}
			} else if ("video".equalsIgnoreCase(fileType) && !"swf".equalsIgnoreCase(suffix) || "audio".equalsIgnoreCase(fileType)) {
				bnDownloadResAndOpenForce.setVisibility(View.GONE);
				bnDownloadResAndOpen.setVisibility(View.GONE);
				bnOpenOrigImage.setVisibility(View.GONE);
				ibPlay.setVisibility(View.VISIBLE);
			} else {
				if (FileUtils.isDoc(preResItem.getFlResource().getSuffix())) {
					bnOpenOrigImage.setVisibility(View.GONE);
					ibPlay.setVisibility(View.GONE);
					ibPlayForDoc.setVisibility(View.VISIBLE);
				} else {
					bnOpenOrigImage.setVisibility(View.GONE);
					if (!checkFileExistence(preResItem)) {
						bnDownloadResAndOpenForce.setVisibility(View.VISIBLE);
						bnDownloadResAndOpen.setVisibility(View.GONE);
					} else {
						bnDownloadResAndOpenForce.setVisibility(View.VISIBLE);
						bnDownloadResAndOpen.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Makes three GET requests in sequence: session, item, then the student's favourite record.
	 * Any exception along the way yields (false, null). The retry handler reloads with a null
	 * message id.
	 */
	private void loadData(final String msgUnqId) {
		new OEdPostLoginActivity.RetryableAsyncTask<Void, Void, Pair<Boolean, Bitmap>>() {
			@Override
			protected void doPreExecute() {
				startLoading();
			}

			@Override
			protected Pair<Boolean, Bitmap> doInBackground(Void... params) {
				try {
					HttpUtils httpUtils = AppContext.getHttpUtils();

					PreResItemSessionEntity session = httpUtils.httpGetForType(
							httpUtils.getHost() + "api/a/preresitemsession/" + preResItemSessionId,
							PreResItemSessionEntity.class);

					Long preResItemId = session.getPreResItemId();
					String result = httpUtils.httpGetForString(
							httpUtils.getHost() + "api/a/presentresourceitem/" + preResItemId);
					PresentResourceItemDTO resourceItemDTO = ConvertUtils.newObjectMapper()
							.readValue(result, PresentResourceItemDTO.class);

					// Assigned before the favourite lookup, so a later failure still leaves
					// preResItem set even though the result reports failure.
					preResItem = resourceItemDTO;

					result = httpUtils.httpGetForString(
							httpUtils.getHost() + "api/b/presentresourceitem/" + preResItemId +
							"/favItemOfStd/" + AppContext.getUserState().getUid());
					FavouriteResourceDTO favDetail = ConvertUtils.newObjectMapper()
							.readValue(result, FavouriteResourceDTO.class);
					// A non-null favourite record is taken to mean the student has favourited the
					// item.
					if (favDetail != null) {
						preResItem.setFavourite(true);
					} else {
						preResItem.setFavourite(false);
					}

					String url;
					// Images load the full resource URL with the flags true and true, audio gets a
					// null URL, and other types use the middle-size thumbnail path.
					if ("image".equals(resourceItemDTO.getFlResource().getFileType())){
						url = OEdResourceUtils.getResUrl(getApiService(),
								resourceItemDTO.getFlResource().getId(),true,true);
					} else if ("audio".equals(resourceItemDTO.getFlResource().getFileType())){
						url = null;
					}else{
						url = resourceItemDTO.getFlResource().getImageThumbHttpPath(getApiService())+"?size=middle";
					}
					return Pair.of(true, AppContext.getBitmapManager().getImageBitmap(url));
				} catch (Exception e) {
					Log.e("oed.std", "Failed to get present resource item. "
							+ ExceptionUtils.stackTraceToString(e));
					return Pair.of(false, null);
				}
			}

			@Override
			protected void doPostExecute(Pair<Boolean, Bitmap> result) {
				finishLoading();
				// The message id is handled after every load attempt, successful or not; retries
				// pass null so the id is not handled again.
				if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
					OEdMsgSynchronizer.handleMsg(msgUnqId);
				}

				// On failure the task is marked unsuccessful, and the refresh methods, which need
				// preResItem, are skipped.
				if (result == null || !result.getLeft()) {
					setSucceed(false);
				} else {
					refreshButtonStatus();
					refreshPresItemTitle();
					refreshFavouriteImage();
					if (result.getRight() != null) {
						ivResItem.setImageBitmap(result.getRight());
					}
				}
			}
		}.performExecute(new OEdPostLoginActivity.RetryHandler<Void>() {
			@Override
			public void retry(Void... params) {
				OEdPresentResItemActivity.this.loadData(null);
			}
		});
	}

	private void refreshFavouriteImage() {
		if (this.preResItem.isFavourite()) {
			this.ivItemFavourite.setBackgroundResource(R.drawable.favourite_btn_on);
		} else {
			this.ivItemFavourite.setBackgroundResource(R.drawable.favourite_btn_off);
		}
	}

	/**
	 * Fires an ACTION_VIEW intent; any exception, such as no app handling the URI, is logged,
	 * shown as a warning toast and returned as false.
	 */
	private boolean openWebURL(String url) {
		boolean success = false;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			success = true;
		} catch (Exception ex) {
			Log.e("oed.std", "Failed to open url resource. " + ExceptionUtils.stackTraceToString(ex));
			OEdToastUtils.warn(AppContext.getInstance(), getString(R.string.oed_std_general_internal_error_prefix) +
											 "Failed to open url resource.");
		}
		return success;
	}

	/**
	 * Uses the resource id as the file name, together with its suffix and source path, and leaves
	 * download and launch to OEdResourceUtils.
	 */
	private boolean downloadResAndOpen(ResourceDTO res, boolean force) {
		return OEdResourceUtils.openOrDownloadResFile(String.valueOf(res.getId()), res.getSuffix(),
				res.getImageSrcHttpPath(this.getApiService()), force, this);
	}

	private String fileExt(String url) {
		if (url.indexOf("?") > -1) {
			url = url.substring(0, url.indexOf("?"));
		}
		if (url.lastIndexOf(".") == -1) {
			return null;
		} else {
			String ext = url.substring(url.lastIndexOf("."));
			if (ext.indexOf("%") > -1) {
				ext = ext.substring(0, ext.indexOf("%"));
			}
			if (ext.indexOf("/") > -1) {
				ext = ext.substring(0, ext.indexOf("/"));
			}
			return ext.toLowerCase().substring(1);
		}
	}

	/**
	 * Looks for "<id>.<suffix>" under the "/presentresource/" folder that FileUtils.buildFileName
	 * resolves for the app context.
	 */
	private boolean checkFileExistence(PresentResourceItemDTO item) {
		String fileName = item.getFlResource().getId() + "." + item.getFlResource().getSuffix();
		String fileStr = FileUtils.buildFileName(AppContext.getInstance(),
				new String[]{"/presentresource/"}, fileName);
		File file = new File(fileStr);
		return file.exists();
	}

	@Override
	protected void setExtraToolBarVisibility(int visibility) {
		// Shows or hides the toolbar container found in doOnCreate.
		this.llToolbar.setVisibility(visibility);
	}

}
