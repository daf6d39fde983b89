// Stand-in for the company's fraud library (com.solvonia.fraudlibrary), which no registry serves:
// the collected device data that app/fraud2/DeviceDataApi posts (the app names only the type).
package com.solvonia.fraudlibrary.json

class DataCollection
