/*
 * Collects the picked brand, series and model through setters, with no Gson annotations. Being
 * Serializable, it can be passed between screens, and that works only when the nested response
 * types are serializable too.
 */
package com.tormenix.briviviaClient.Domain;

import com.tormenix.briviviaClient.response.carInfo.CarModelResponse;
import com.tormenix.briviviaClient.response.carInfo.CarSeriesResponse;

import java.io.Serializable;

/**
 * The car a direct order is for: brand, series and, for the generic model, the model.
 */
public class CarInfo implements Serializable {
    private Brand carBrand;
    private CarSeriesResponse.CarSeries carMaker;
    private CarModelResponse.CarModel carModelDetail;

    public Brand getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(Brand carBrand) {
        this.carBrand = carBrand;
    }

    public CarSeriesResponse.CarSeries getCarMaker() {
        return carMaker;
    }

    public void setCarMaker(CarSeriesResponse.CarSeries carMaker) {
        this.carMaker = carMaker;
    }

    /**
     * carModelDetail stays null unless this setter runs.
     */
    public void setCarModelDetail(CarModelResponse.CarModel carModelDetail) {
        this.carModelDetail = carModelDetail;
    }
}
