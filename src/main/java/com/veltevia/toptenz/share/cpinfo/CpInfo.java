package com.veltevia.toptenz.share.cpinfo;

public class CpInfo {
}
