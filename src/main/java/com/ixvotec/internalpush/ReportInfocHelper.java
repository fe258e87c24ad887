package com.ixvotec.internalpush;

public class ReportInfocHelper {
}
