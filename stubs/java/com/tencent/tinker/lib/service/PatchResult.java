// Stand-in for Tinker's com.tencent.tinker.lib.service.PatchResult (the outcome of a patch run).
package com.tencent.tinker.lib.service;

public class PatchResult {
    public boolean isSuccess;
}
