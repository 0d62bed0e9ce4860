/*
 * Buffers support events in a bounded queue and uploads them in batches from a background timer.
 * start must run before events can leave the queue. addEvent may be called from any thread, and
 * every five seconds doRun drains up to 100 events and posts them as one batch.
 */
package com.melrolix.classroom.std.support;

import android.util.Log;

import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.commons.utils.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class BatchSupportUtils {
	private static final int BATCH_SIZE = 100;
	private static final int QUEUE_SIZE = 5000;
	private static final long REPORT_INTERVAL = 5000;
	
	private static Timer timer;

	/**
	 * With a capacity of 5000, put blocks the adding thread while the queue is full.
	 */
	private static LinkedBlockingQueue<EventDTO> queue = new LinkedBlockingQueue<>(QUEUE_SIZE);

	public static void start(HttpUtils httpUtils) {
		// As a daemon timer it does not keep the process alive, and its first run is immediate.
		timer = new Timer("BatchSupportUtils", true);
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				try {
					doRun(httpUtils);
				} catch (Exception ex) {
					Log.w("oed.std", ex.toString());
					// A failed upload is reported as a new event, which goes back through this
					// same queue.
					SupportUtils.reportEvent(httpUtils, "pad_student_batch_support_event_exception", ExceptionUtils.stackTraceToString(ex));
				}
			}
		}, 0, REPORT_INTERVAL);
	}
	
	public static void addEvent(EventDTO event) {
		try {
			queue.put(event);
		} catch (InterruptedException ex) {
			Log.w("oed.std", ex);
		}
	}

	private static void doRun(HttpUtils httpUtils) throws Exception {
		if (!queue.isEmpty()) {
			List<EventDTO> listEvents = new ArrayList<>();
			for (int c = 0; c < BATCH_SIZE; c++) {
				if (queue.isEmpty()) {
					break;
				}
				listEvents.add(queue.take());
			}
			
			if (!listEvents.isEmpty()) {
				BatchEventDTO batchEvent = new BatchEventDTO();
				batchEvent.setEvents(listEvents);
				
				String url = httpUtils.getServerInfoStore().getEffectiveHostname() + "api/b/support/batchEvent?userAction=false";
				httpUtils.httpPostWithObject(url, batchEvent);
			}
		}
	}

}
