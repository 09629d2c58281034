// Stand-in for the Qupai SDK's packaged asset repository (com.duanqu.qupai.asset.PackageAssetRepository).
package com.duanqu.qupai.asset;

import android.content.res.AssetManager;

import com.duanqu.qupai.json.JSONSupport;

public class PackageAssetRepository implements AssetRepository {

    public PackageAssetRepository(AssetManager assets, JSONSupport json) {
    }
}
