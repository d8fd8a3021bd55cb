package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;
import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;

/**
 * Factory of algorithm. this factory can create an algorithm implementation according to algorithm type
 */
public final class PoiAlgorithmFactory {
    private static char[] alphabet = {};
    private static char gridSize = '\u0007';

    public static SmartPoiAlgorithm create(Context context
            , JedAIApiInternal jedAIApi
            , ConfigSnapshot configSnapshot
            , JedAISmartPoi jedAISmartPoi
            , SmartPoiAlgorithmType algorithmType) {

        SmartPoiAlgorithm newAlgorithm = null;

        switch (algorithmType) {
            case Algorithm_3:
                newAlgorithm = new PersonalPoiSearch(SmartPoiAlgorithmType.Algorithm_3 , configSnapshot
                        , jedAIApi , jedAISmartPoi.getPersonalPoiManager());
                break;
            case Algorithm_4:
                HomeOfficeClusterCalculator algorithm4Clustering = new HomeOfficeClusterCalculator();
                DeviceSystemTime algorithm4DeviceTime = new DeviceSystemTime();
                newAlgorithm = new HomeOfficePoiUpdater(context
                        , SmartPoiAlgorithmType.Algorithm_4 , configSnapshot
                        , jedAIApi , jedAISmartPoi.getPersonalPoiManager() , algorithm4Clustering , algorithm4DeviceTime);
                break;
            case Algorithm_6:
                newAlgorithm = new PoiSource(context
                        , SmartPoiAlgorithmType.Algorithm_6 , configSnapshot
                        , decodeString(92, "", (byte) 21).intern());
                break;
            case Algorithm_7:
                newAlgorithm = new PoiJsonParser2(context
                        , SmartPoiAlgorithmType.Algorithm_7 , configSnapshot
                        , decodeString(135, "", (byte) 80).intern());
                break;
            case Algorithm_11:
                newAlgorithm = new NearestPoiAlgorithm(context,
                        SmartPoiAlgorithmType.Algorithm_11, configSnapshot,
                        decodeString(118, "", (byte) 41).intern());
                break;
            case Algorithm_12:
                DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
                JedAIApiWrapperThreadSafe jedAIApiThreadSafe = JedAIApiWrapperThreadSafe.getInstance();
                ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
                newAlgorithm = new Algorithm12Poi(context,
                        SmartPoiAlgorithmType.Algorithm_12, configSnapshot,
                        jedAIApi, decodeString(40, "", (byte) 52).intern(), taskExecutor, deviceInfoProvider, jedAIApiThreadSafe);
                break;
            default:
                    break;
        }

        return newAlgorithm;
    }

    /**
     * Decodes an obfuscated string pair by pair using a grid substitution cipher.
     */
    private static String decodeString(int length, String encoded, byte shift) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] table = alphabet;
        char size = gridSize;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = input[i];
                char second = input[i + 1];
                if (first == second) {
                    output[i] = (char) (first - shift);
                    output[i + 1] = (char) (second - shift);
                    continue;
                }
                int firstRow = CipherGrid.row(first, size);
                int firstColumn = CipherGrid.column(first, size);
                int secondRow = CipherGrid.row(second, size);
                int secondColumn = CipherGrid.column(second, size);
                if (firstColumn == secondColumn) {
                    int firstNextRow = CipherGrid.next(firstRow, size);
                    int secondNextRow = CipherGrid.next(secondRow, size);
                    output[i] = table[CipherGrid.cellIndex(firstNextRow, firstColumn, size)];
                    output[i + 1] = table[CipherGrid.cellIndex(secondNextRow, secondColumn, size)];
                } else if (firstRow == secondRow) {
                    int firstNextColumn = CipherGrid.next(firstColumn, size);
                    int secondNextColumn = CipherGrid.next(secondColumn, size);
                    output[i] = table[CipherGrid.cellIndex(firstRow, firstNextColumn, size)];
                    output[i + 1] = table[CipherGrid.cellIndex(secondRow, secondNextColumn, size)];
                } else {
                    output[i] = table[CipherGrid.cellIndex(firstRow, secondColumn, size)];
                    output[i + 1] = table[CipherGrid.cellIndex(secondRow, firstColumn, size)];
                }
            }
        }
        return new String(output);
    }
}
