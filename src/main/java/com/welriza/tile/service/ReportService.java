package com.welriza.tile.service;

public class ReportService {
}
