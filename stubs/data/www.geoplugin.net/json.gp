{"geoplugin_latitude":"48.85","geoplugin_longitude":"2.35"}
