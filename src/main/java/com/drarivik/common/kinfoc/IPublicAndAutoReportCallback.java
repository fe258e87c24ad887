package com.drarivik.common.kinfoc;

/**
 * A reporting user of KInfocManager: its sdk type, the public fields sent with each of its
 * records, and its once-a-day active report.
 */
public interface IPublicAndAutoReportCallback {
	String getSdkType();

	String getPublicData();

	String getAutoReportTableName();

	String getAutoReportActiveData();
}
