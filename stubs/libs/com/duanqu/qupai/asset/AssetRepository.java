// Stand-in for the Qupai SDK's asset repository type (com.duanqu.qupai.asset.AssetRepository).
package com.duanqu.qupai.asset;

public interface AssetRepository {
}
